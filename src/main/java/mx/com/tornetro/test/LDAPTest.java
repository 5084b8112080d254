/*
 * Static routines drive an LDAP directory through JNDI. Each one builds its own environment
 * (context factory, server URL, bind principal and credentials), opens an InitialDirContext, then
 * searches, reads, creates or modifies entries and prints what it finds. No connection is shared;
 * the only shared state is the static server name, admin DN, password and base context. getDNs and
 * validaPassword work as a pair: the first resolves a uid to full DNs by a subtree search, the
 * second authenticates by binding as the single DN found. Eight methods print and swallow
 * exceptions, while getDNs, validaPassword and vPassword let failures reach the caller.
 */
package mx.com.tornetro.test;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.LdapContext;
import javax.naming.ldap.Rdn;

import mx.com.tornetro.util.Throwable2String;

public class LDAPTest {

	// -Dldap.host=host[:port] points it at another server.
	static
	final String ldapServerName=System.getProperty("ldap.host","10.1.1.13");	
	/**
	 * Admin bind DN, paired with rootpass in testRoot, putPass, changePass, addUser and vPassword;
	 * getDNs declares same-named locals that shadow these fields.
	 */
	static
	final String rootdn="cn=admin,o=cliente";
	static
	final String rootpass="secret";
	/**
	 * Base entry: some methods put it in the provider URL so names resolve relative to it, others
	 * append it to each name they pass.
	 */
	static
	final String rootContext="o=empresa";


	public static void testRoot(){		
		Properties env=new Properties();
		env.put(Context.INITIAL_CONTEXT_FACTORY,"com.sun.jndi.ldap.LdapCtxFactory");
		// With the base in the URL, "ou=research" in the search below means ou=research under
		// rootContext.
		env.put(Context.PROVIDER_URL,"ldap://"+ldapServerName+"/"+rootContext);
		env.put(Context.SECURITY_PRINCIPAL,rootdn);
		env.put(Context.SECURITY_CREDENTIALS,rootpass);

		try{

			DirContext ctx=new InitialDirContext(env);

			System.out.println(ctx);

			// The true flag makes attribute IDs case-insensitive. search(name, attrs) returns
			// entries in that single context that hold every listed attribute with the given
			// value, so both uid and userPassword must match.
			Attributes attr=new BasicAttributes(true);
			attr.put(new BasicAttribute("uid","usuario"));
			attr.put(new BasicAttribute("userPassword","123456"));
			NamingEnumeration dir=ctx.search("ou=research",attr);
			while(dir.hasMore()){
				System.out.println(dir.next());
			}	


		}catch(Exception e){
			e.printStackTrace();
		}

	}

	public static void testUser(String dn,String pas){
		Properties env=new Properties();
		env.put(Context.INITIAL_CONTEXT_FACTORY,"com.sun.jndi.ldap.LdapCtxFactory");
		env.put(Context.PROVIDER_URL,"ldap://"+ldapServerName+"/"+rootContext);		
		env.put(Context.SECURITY_AUTHENTICATION,"simple");
		env.put(Context.SECURITY_PRINCIPAL,dn);
		env.put(Context.SECURITY_CREDENTIALS,pas);

		try{

			// Constructing the context performs the bind, so a wrong DN or password surfaces as an
			// exception printed below; printing the context marks success.
			DirContext ctx=new InitialDirContext(env);

			System.out.println(ctx);					


		}catch(Exception e){
			e.printStackTrace();
		}
	}



	public static void testUID(String ou,String uid,String pas){
		Properties env=new Properties();
		env.put(Context.INITIAL_CONTEXT_FACTORY,"com.sun.jndi.ldap.LdapCtxFactory");
		env.put(Context.PROVIDER_URL,"ldap://"+ldapServerName+"/"+rootContext);
		// Binds as a fixed entry under the base with a fixed password, not as the admin account.
		env.put(Context.SECURITY_PRINCIPAL,"ou=ldap,"+rootContext);
		env.put(Context.SECURITY_CREDENTIALS,"123456");
		env.put(Context.SECURITY_AUTHENTICATION,"simple");

		try{

			DirContext ctx=new InitialDirContext(env);

			System.out.println(ctx);

			Attributes attr=new BasicAttributes(true);
			attr.put(new BasicAttribute("uid",uid));
			attr.put(new BasicAttribute("userPassword",pas));
			// escapeValue keeps special DN characters of ou inside one RDN value, so "a,b" becomes
			// "a\,b" rather than starting a second RDN.
			NamingEnumeration dir=ctx.search("ou="+Rdn.escapeValue(ou),attr);
			while(dir.hasMore()){
				Object obj=dir.next();
				System.out.println(obj.getClass().getName());
				System.out.println(obj);
				SearchResult result=(SearchResult)obj;
				Attributes atts=result.getAttributes();
				// If a match has no cn attribute, get returns null and the next line throws
				// NullPointerException; the catch below prints it and the loop ends.
				Attribute att=atts.get("cn");
				System.out.println(att.get());
			}	


		}catch(Exception e){
			e.printStackTrace();
		}

	}

	public static void putPass(String ou,String uid,String pas){
		Properties env=new Properties();
		env.put(Context.INITIAL_CONTEXT_FACTORY,"com.sun.jndi.ldap.LdapCtxFactory");
		env.put(Context.PROVIDER_URL,"ldap://"+ldapServerName+"/"+rootContext);
		env.put(Context.SECURITY_PRINCIPAL,rootdn);
		env.put(Context.SECURITY_CREDENTIALS,rootpass);

		try{

			DirContext ctx=new InitialDirContext(env);

			System.out.println(ctx);

			Attributes attr=new BasicAttributes(true);
			attr.put(new BasicAttribute("uid",uid));
			NamingEnumeration dir=ctx.search("ou="+Rdn.escapeValue(ou),attr);			
			// Only the first entry with this uid is updated; further matches are ignored.
			if(dir.hasMore()){
				Object obj=dir.next();
				System.out.println(obj.getClass().getName());
				System.out.println(obj);
				SearchResult result=(SearchResult)obj;
				Attributes atts=result.getAttributes();
				Attribute att=atts.get("cn");
				System.out.println(att.get());
				// The DN is rebuilt from cn relative to the base, e.g. cn "a1" and ou "ventas"
				// give "cn=a1,ou=ventas".
				String dn="cn="+Rdn.escapeValue(att.get())+",ou="+Rdn.escapeValue(ou);				
				// The looked-up entry is only printed; the modification goes through ctx with the
				// same relative DN.
				DirContext emp=(DirContext)ctx.lookup(dn);
				System.out.println(emp);

				Attributes atts2=new BasicAttributes("userPassword",pas);

				// ADD_ATTRIBUTE puts the value next to any userPassword values already present,
				// unlike changePass, which replaces them.
				ctx.modifyAttributes(dn,DirContext.ADD_ATTRIBUTE,atts2);

			}	


		}catch(Exception e){
			e.printStackTrace();
		}

	}

	public static void changePass(String ou,String uid,String pas){
		Properties env=new Properties();
		env.put(Context.INITIAL_CONTEXT_FACTORY,"com.sun.jndi.ldap.LdapCtxFactory");
		// This URL names no base, so rootContext is appended to every name below instead.
		env.put(Context.PROVIDER_URL,"ldap://"+ldapServerName);
		env.put(Context.SECURITY_PRINCIPAL,rootdn);
		env.put(Context.SECURITY_CREDENTIALS,rootpass);

		try{

			DirContext ctx=new InitialDirContext(env);

			System.out.println(ctx);

			Attributes attr=new BasicAttributes(true);
			attr.put(new BasicAttribute("uid",uid));
			NamingEnumeration dir=ctx.search("ou="+Rdn.escapeValue(ou)+","+rootContext,attr);			
			if(dir.hasMore()){
				Object obj=dir.next();
				System.out.println(obj.getClass().getName());
				System.out.println(obj);
				SearchResult result=(SearchResult)obj;
				Attributes atts=result.getAttributes();
				Attribute att=atts.get("cn");
				System.out.println(att.get());
				String dn="cn="+Rdn.escapeValue(att.get())+",ou="+Rdn.escapeValue(ou)+","+rootContext;				
				DirContext emp=(DirContext)ctx.lookup(dn);
				System.out.println(emp);
				// A null password removes userPassword altogether. Modifying "" on emp targets the
				// looked-up entry itself.
				if(pas==null){
					Attributes atts2=new BasicAttributes("userPassword",null);
					emp.modifyAttributes("",DirContext.REMOVE_ATTRIBUTE,atts2);				
				}else{
					Attributes atts2=new BasicAttributes("userPassword",pas);
					emp.modifyAttributes("",DirContext.REPLACE_ATTRIBUTE,atts2);				
				}
			}	


		}catch(Exception e){
			e.printStackTrace();
		}

	}

	public static void changeMe(String ou,String cn,String oldPas,String newPas){
		Properties env=new Properties();
		env.put(Context.INITIAL_CONTEXT_FACTORY,"com.sun.jndi.ldap.LdapCtxFactory");
		// A full DN is needed because the provider URL below names no base, e.g. cn "a1" and ou
		// "ventas" give "cn=a1,ou=ventas,o=empresa".
		String dn="cn="+Rdn.escapeValue(cn)+",ou="+Rdn.escapeValue(ou)+","+rootContext;
		System.out.println(new StringBuffer("dn:").append(dn).toString());
		env.put(Context.PROVIDER_URL,"ldap://"+ldapServerName+"/");
		env.put(Context.SECURITY_PRINCIPAL,dn);
		// With oldPas null, the environment carries the DN but no credentials.
		if(oldPas!=null)
			env.put(Context.SECURITY_CREDENTIALS,oldPas);


		try{			
			DirContext empCtx=new InitialDirContext(env);			
			System.out.println(empCtx);
			// The context opened on the server root is replaced by one for the user's own entry,
			// so "" below names that entry.
			empCtx=(DirContext)empCtx.lookup(dn);
			if(newPas==null){
				Attributes atts2=new BasicAttributes("userPassword",null);
				empCtx.modifyAttributes("",DirContext.REMOVE_ATTRIBUTE,atts2);				
			}else{
				Attributes atts2=new BasicAttributes("userPassword",newPas);
				empCtx.modifyAttributes("",DirContext.REPLACE_ATTRIBUTE,atts2);				
			}	


		}catch(Exception e){
			e.printStackTrace();
		}

	}





	public static void addUser(String ou,String cn,String sn,String uid,String givenName){
		Properties env=new Properties();
		env.put(Context.INITIAL_CONTEXT_FACTORY,"com.sun.jndi.ldap.LdapCtxFactory");
		// The provider URL points at the ou entry itself, so the bind below needs only the cn RDN.
		env.put(Context.PROVIDER_URL,
				new StringBuffer("ldap://").append(ldapServerName).append("/ou=").append(Rdn.escapeValue(ou)).append(",").append(rootContext).toString());
		env.put(Context.SECURITY_PRINCIPAL,rootdn);
		env.put(Context.SECURITY_CREDENTIALS,rootpass);


		try{

			DirContext ouCtx=new InitialDirContext(env);

			Attributes atts=new BasicAttributes();
			Attribute cnAtt=new BasicAttribute("cn",cn);
			Attribute snAtt=new BasicAttribute("sn",sn);
			Attribute uidAtt=new BasicAttribute("uid",uid);
			Attribute givenNameAtt=new BasicAttribute("givenName",givenName);

			// inetOrgPerson inherits from person, which requires cn and sn; both are among the
			// values set here.
			Attribute objectClassAtt=new BasicAttribute("objectClass","inetOrgPerson");

			atts.put(cnAtt);
			atts.put(snAtt);
			atts.put(uidAtt);
			atts.put(givenNameAtt);
			atts.put(objectClassAtt);

			// Binding a null object with attributes creates a plain directory entry. An existing
			// cn raises NameAlreadyBoundException, which is printed and dropped.
			ouCtx.bind(new StringBuffer("cn=").append(Rdn.escapeValue(cn)).toString(),
					null,
					atts);


		}catch(Exception e){
			e.printStackTrace();
		}

	}

	public static void testSASL(){
		Properties env=new Properties();
		env.put(Context.INITIAL_CONTEXT_FACTORY,"com.sun.jndi.ldap.LdapCtxFactory");
		env.put(Context.PROVIDER_URL,"ldap://"+ldapServerName);
		

		try{
			
			DirContext ctx=new InitialDirContext(env);
			// The name is a full LDAP URL, so JNDI reads supportedSASLMechanisms from the root
			// entry of the server in that URL, not from the server in the provider URL.
			Attributes attrs = ctx.getAttributes("ldap://10.1.1.10:389", new String[] {"supportedSASLMechanisms"});
			System.out.println(attrs);

			

		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
/**
 * Busca los dn de los usuarios cuyo uid coincide con uidPattern.
 * 
 * @param uidPattern usuario a buscar  
 * @param limit numero maximo de usuarios que se desea capturar
 * @return la lista de dn encontrados
 * @throws NamingException
 */
public static List getDNs(String uidPattern,int limit) throws NamingException{
		Properties env=new Properties();
		env.put(Context.INITIAL_CONTEXT_FACTORY,"com.sun.jndi.ldap.LdapCtxFactory"); 
		env.put(Context.PROVIDER_URL,"ldap://"+ldapServerName);
		
		// These locals shadow the static fields, so this lookup binds with its own account and
		// searches from its own base.
		final String rootdn="cn=wasadmin,o=empresa";
		final String rootpass="changeit";
		final String rootContext="o=empresa";
		env.put(Context.SECURITY_PRINCIPAL,rootdn);
		env.put(Context.SECURITY_CREDENTIALS,rootpass);
		env.put(Context.SECURITY_AUTHENTICATION,"simple");
		
		// With referrals followed, entries held by other servers come back named by an ldap URL,
		// which the loop below handles.
		env.put(Context.REFERRAL,"follow");
		
		DirContext ctx=new InitialDirContext(env);
		
    	SearchControls controls=new SearchControls();
    	
    	controls.setSearchScope(SearchControls.SUBTREE_SCOPE);
    	
    	// An empty array asks for no attributes, only entry names; null would ask for all of them.
    	String[] retAtts=new String[]{};
    	controls.setReturningAttributes(retAtts);

    	//flag whether to return java objects as well as the name and the class name.
    	controls.setReturningObjFlag(false);

    	// A limit of 0 means no limit. When the server has more matches than the limit, hasMore
    	// throws SizeLimitExceededException, which leaves this method.
    	controls.setCountLimit(limit);

    	//maximum msecs to wait for search results. 
    	controls.setTimeLimit(1500);
    	
    	
    	String baseDn=rootContext;
    	
    	
    	System.currentTimeMillis();

    	Object[] args=new Object[]{uidPattern};
    	// JNDI fills {0} from args with filter escaping, so "*" or parentheses in uidPattern match
    	// literally, not as wildcards.
    	String filter="(&(uid={0})(objectclass=inetOrgPerson))";
    	    	
    	NamingEnumeration nEnum=ctx.search(baseDn,filter,args,controls);
    	List result=new LinkedList();
    	String fullDn;
    	while(nEnum.hasMore()){
			Object obj=nEnum.next();
			System.out.println(obj.getClass().getName());
			SearchResult rs=(SearchResult)obj;
			fullDn=rs.getName();
			System.out.println(fullDn);
			if(fullDn.startsWith("ldap://")){
				// resultado de un referral: el dn viene codificado al final de la URL
				fullDn=URLDecoder.decode(fullDn.substring(fullDn.lastIndexOf('/')+1));
			}else{
				// A local name is relative to baseDn, e.g. "uid=a1,ou=ventas" becomes
				// "uid=a1,ou=ventas,o=empresa".
				fullDn=new StringBuffer(fullDn).append(",").append(baseDn).toString();
			}
			System.out.println(fullDn);
			result.add(fullDn);
		}
		return result;
	}

public static boolean validaPassword(String user,String password) throws NamingException{
	
	// Asking for two results is enough to tell a unique uid from a repeated one without reading
	// every match.
	int limit=2;
	List usersDn=getDNs(user,limit);
	if(usersDn.size()>1){
		throw new RuntimeException("Existe mas de un usuario posible");
	}
	if(usersDn.size()==0){
		throw new RuntimeException(new StringBuffer("No existe un usuario [").append(user).append("]").toString());
	}
	String dn=usersDn.get(0).toString();
	System.out.println(new StringBuffer("dn(1):").append(dn).toString());
	// With no slash, lastIndexOf gives -1 and substring(0) keeps the whole DN; otherwise only the
	// text after the last slash remains.
	int slash=dn.lastIndexOf('/');
	
		dn=dn.substring(slash+1);
	System.out.println(new StringBuffer("dn(2):").append(dn).toString());
	// un bind simple con password vacio es anonimo y siempre tendria exito
	if(password==null||password.length()==0){
		return false;
	}
	Properties env=new Properties();
	env.put(Context.INITIAL_CONTEXT_FACTORY,"com.sun.jndi.ldap.LdapCtxFactory"); 
	env.put(Context.PROVIDER_URL,"ldap://"+ldapServerName);
	env.put(Context.SECURITY_PRINCIPAL,dn);
	env.put(Context.SECURITY_CREDENTIALS,password);
	env.put(Context.SECURITY_AUTHENTICATION,"simple"); 
	
	env.put(Context.REFERRAL,"follow");
	
	// Constructing the context performs the bind, and a wrong password throws a NamingException to
	// the caller. Past the empty-password check, this method returns true or throws; it never
	// returns false.
	new InitialDirContext(env);
	
	return true;
	
}

public static boolean vPassword(String user,String password)
throws IOException  {
	try{
		// The delimiter string is a set of characters, so "C" and "N" each split, e.g. "12CN345"
		// gives tokens "12" and "345", making cia "12" and uid "345".
		StringTokenizer st = new StringTokenizer(user, "CN");
		// parseInt drops leading zeros ("007" becomes "7"). A non-numeric token throws
		// NumberFormatException, which the NamingException handler below does not catch; fewer
		// than two tokens throws NoSuchElementException.
		String cia = "" + Integer.parseInt(st.nextToken());
		String uid = "" + Integer.parseInt(st.nextToken());
		
		System.out.println(new StringBuffer("cia=").append(cia).append(" uid=").append(uid).toString());
		// a null password would only ask that userPassword be present
		if(password==null||password.length()==0)
			return false;

		Properties env=new Properties();
		env.put(Context.INITIAL_CONTEXT_FACTORY,"com.sun.jndi.ldap.LdapCtxFactory");
		env.put(Context.PROVIDER_URL,"ldap://"+ldapServerName);
		// The admin account runs the searches; the user's password is only compared as a search
		// value and is never used to bind.
		env.put(Context.SECURITY_PRINCIPAL,rootdn);
		env.put(Context.SECURITY_CREDENTIALS,rootpass);
		env.put(Context.SECURITY_AUTHENTICATION,"simple");
		DirContext init=new InitialDirContext(env);
		
		// With no base in the provider URL, this lookup gives a context rooted at o=cliente, so
		// the names searched below are relative to it.
		DirContext ctx=(LdapContext)init.lookup("o=cliente");

		// Only the first entry whose l equals cia is used, and its ou names the unit searched
		// next.
		Attributes ouAttributes=new BasicAttributes("l",new StringBuffer("").append(cia).toString());
		NamingEnumeration dirOU=ctx.search("",ouAttributes);
		if(dirOU.hasMore()){
			SearchResult result=(SearchResult)dirOU.next();
			Attributes atts=result.getAttributes();
			Attribute att=atts.get("ou");
			String ou=(String)att.get();
			System.out.println(ou);

			Attributes attr=new BasicAttributes(true);
			attr.put(new BasicAttribute("uid",uid));
			attr.put(new BasicAttribute("userPassword",password));

			NamingEnumeration dirEMP=ctx.search("ou="+Rdn.escapeValue(ou),attr);
			int cuenta=0;
			// Each entry matching both uid and userPassword is counted; only a count of exactly
			// one returns true.
			while(dirEMP.hasMore()){
				cuenta++;				
				SearchResult resultEMP=(SearchResult)dirEMP.next();
				Attributes attsEMP=resultEMP.getAttributes();
				Attribute attEMP=attsEMP.get("cn");
				System.out.println(attEMP.get());
			}

			// Si el uid del usuario esta en mas de un lugar 
			// es un usuario repetido
			// nunca deberia estar mayor a uno
			if(cuenta==1){
				return true;
			}else{
				return false;
			}
		}else{
			return false;
		}

	}catch(NamingException e){
		e.printStackTrace();
		// The cause's stack text goes into the message, so callers see the directory error through
		// the IOException.
		throw new IOException(new StringBuffer("Error al validar password contra ldap:").append(Throwable2String.throwable2String(e)).toString());
	}	
}

public static void testActiveDirectoryRCI() throws Exception{
	Properties env=new Properties();
	env.put(Context.INITIAL_CONTEXT_FACTORY,"com.sun.jndi.ldap.LdapCtxFactory");
	env.put(Context.PROVIDER_URL,"ldap://10.65.28.57:389");
	
	char  c=',';
	System.out.println((int)c);
	
	env.put(Context.SECURITY_PRINCIPAL,"usuario@corp.example");
	env.put(Context.SECURITY_CREDENTIALS,"changeit");
	env.put(Context.SECURITY_AUTHENTICATION,"simple");
	DirContext init=new InitialDirContext(env);
	
	// Arguments: subtree scope, at most 1 result, a 300 ms time limit, null for all attributes, no
	// objects and no link dereferencing.
	javax.naming.directory.SearchControls ctls=
		new SearchControls(SearchControls.SUBTREE_SCOPE,1,300,null,false,false);
	// The comma inside the filter value needs no escaping, unlike a comma in a DN.
	NamingEnumeration enumeration=init.search(
			"OU=mexico,DC=corp,DC=example", 
			"(cn=Apellido, Nombre)",//filter
			ctls);
	
	while(enumeration.hasMoreElements()){
		SearchResult result=(SearchResult)enumeration.next();
		Attributes attributos=result.getAttributes();
		Attribute cn=attributos.get("CN");
	
		System.out.println(new StringBuffer("---").append(cn).append(" ").append(cn.getClass().getName()).append(" --").append(cn.get()).toString());
		
		env.put(Context.SECURITY_CREDENTIALS,"changeit");
		
		String zCn = "" + cn.get() + ",OU=mexico,DC=corp,DC=example";
		System.out.println(new StringBuffer("zCn=").append(zCn).toString());
		
		// URLEncoder rewrites the comma and space of the cn, so zCn2 shows the cn as it would
		// appear in a URL.
		zCn=URLEncoder.encode((String)cn.get())+",OU=mexico,DC=corp,DC=example";
		System.out.println(new StringBuffer("zCn2=").append(zCn).toString());
		
		env.put(Context.SECURITY_PRINCIPAL,"usuario@corp.example");
		// Opens a plain context with the environment as changed inside the loop; the context is
		// not kept.
		new InitialContext(env);
	}
	init.close();
	
}

	public static void main (String args[])throws Exception{
		System.out.println ("Iniciando...");
	
		// Each call binds against the directory. A failure throws, and because main declares
		// Exception, it ends the program before any later call.
		validaPassword("jperez", "password");
		validaPassword("atorres", "123456");
		
		}
}
