/*
 * Starts an in-memory LDAP directory on a loopback port before the tests and shuts it down
 * afterwards, passing host and port to the tested program through the ldap.host property. One test
 * checks password validation against entries loaded from empresa.ldif. The other adds entries
 * under o=cliente at run time and checks the lookup by user code.
 */
package mx.com.tornetro.test;

import static org.junit.Assert.*;

import javax.naming.AuthenticationException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

/**
 * LDAPTest against UnboundID's in-memory directory, loaded from empresa.ldif.
 */
public class LDAPTestTest {
	static InMemoryDirectoryServer server;

	@BeforeClass public static void start() throws Exception {
		// Both base DNs are declared up front, since vPasswordChecksThePasswordOfTheUserCode adds
		// entries under o=cliente.
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("o=empresa", "o=cliente");
		config.addAdditionalBindCredentials("cn=admin,o=cliente", "secret");
		// Port 0 lets the system pick a free port, which is read back for ldap.host.
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", java.net.InetAddress.getLoopbackAddress(), 0, null));
		server = new InMemoryDirectoryServer(config);
		// The true argument clears any existing entries before the LDIF is loaded.
		server.importFromLDIF(true, LDAPTestTest.class.getResource("empresa.ldif").getPath());
		server.startListening();
		System.setProperty("ldap.host", "127.0.0.1:" + server.getListenPort());
	}

	@AfterClass public static void stop() {
		server.shutDown(true);
		System.clearProperty("ldap.host");
	}

	@Test public void validaPasswordAcceptsTheRightPasswordAndRefusesAWrongOne() throws Exception {
		LDAPTest.main(new String[0]);
		assertTrue(LDAPTest.validaPassword("jperez", "password"));
		// An empty password returns false, whereas the wrong password below throws
		// AuthenticationException.
		assertFalse(LDAPTest.validaPassword("jperez", ""));
		try {
			LDAPTest.validaPassword("atorres", "equivocado");
			fail();
		} catch (AuthenticationException ex) {
		}
		try {
			// A user not in the directory fails with a RuntimeException whose message contains "No
			// existe".
			LDAPTest.validaPassword("nadie", "x");
			fail();
		} catch (RuntimeException ex) {
			assertTrue(ex.getMessage().contains("No existe"));
		}
	}

	@Test public void vPasswordChecksThePasswordOfTheUserCode() throws Exception {
		server.add("dn: o=cliente", "objectClass: organization", "o: cliente");
		// The code 12CN345 used below contains this unit's l value 12 and the person's uid 345.
		server.add("dn: ou=norte,o=cliente", "objectClass: organizationalUnit", "ou: norte", "l: 12");
		server.add("dn: cn=Eva Ruiz,ou=norte,o=cliente", "objectClass: inetOrgPerson", "cn: Eva Ruiz", "sn: Ruiz",
				"uid: 345", "userPassword: clave");
		assertTrue(LDAPTest.vPassword("12CN345", "clave"));
		assertFalse(LDAPTest.vPassword("12CN345", "otra"));
		// A null password yields false rather than an exception.
		assertFalse(LDAPTest.vPassword("12CN345", null));
	}
}
