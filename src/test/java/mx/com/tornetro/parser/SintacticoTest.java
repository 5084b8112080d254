/*
 * Parses small formula programs with the lexer and parser and reads back every assigned variable
 * as a String or BigDecimal. The same helper supplies named constants, which programs reach as
 * $name. One test covers operator precedence, comments, comparisons and built-in functions. The
 * other checks that syntax and lookup errors give the line they occur on.
 */
package mx.com.tornetro.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.StringReader;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.junit.Test;

public class SintacticoTest {

	/**
	 * The constants are given as strings and loaded before parse(), so $delta and $porcentaje
	 * resolve as the program is read.
	 */
	private Hashtable run(String program) throws ParserException {
		Map cons = new HashMap();
		cons.put("delta", "5000");
		cons.put("porcentaje", "33.8");
		cons.put("host", "10.1.1.222");
		Sintactico s = new Sintactico(new Lexico(new StringReader(program)));
		s.loadConstants(cons);
		s.parse();
		return s.getResult();
	}

	@Test
	public void formulas() throws ParserException {
		Hashtable r = run("nombre=\"Mario Ruiz\"\n"
				+ "x=$delta+100*2-(4/2)\r\n"
				+ "p=$porcentaje*2\n"
				+ "e=1 /* uno */ + 0.25 // resto\n"
				+ "m=7%2\n"
				+ "c=x>=5198\n"
				+ "d=2.0!=2\n"
				+ "f=@si(c,@ispt(10000),0)\n"
				+ "g=@indice(5,3,4.5)+@indice(0,3,4.5)\n"
				+ "h=-x+1");
		assertEquals("Mario Ruiz", r.get("nombre"));
		// Precedence gives 5000 + (100*2) - (4/2) = 5000 + 200 - 2 = 5198.
		assertEquals(new BigDecimal("5198"), r.get("x"));
		assertEquals(new BigDecimal("67.6"), r.get("p"));
		// Both the block comment and the trailing // comment are skipped, so e = 1 + 0.25.
		assertEquals(new BigDecimal("1.25"), r.get("e"));
		assertEquals(new BigDecimal("1"), r.get("m"));
		// Comparisons yield 1 or 0: x is 5198, so x>=5198 gives 1. Also 2.0!=2 gives 0, which
		// shows the values are compared by number and not by scale.
		assertEquals(new BigDecimal("1"), r.get("c"));
		assertEquals(new BigDecimal("0"), r.get("d"));
		assertEquals(new BigDecimal("3500.00"), r.get("f"));
		assertEquals(new BigDecimal("7.5"), r.get("g"));
		// Unary minus applies to x before the addition: -5198 + 1 = -5197.
		assertEquals(new BigDecimal("-5197"), r.get("h"));
	}

	@Test
	public void syntaxErrorNamesItsLine() {
		try {
			// The error is on the second line, so the messages must count lines from 1 and carry
			// that count.
			run("a=1\nb=(2+3\n");
			fail("no error");
		} catch (ParserException e) {
			assertEquals("falta ')' en la linea [2]", e.getMessage());
		}
		try {
			run("a=1\nb=a+zz");
			fail("no error");
		} catch (ParserException e) {
			assertEquals("variable:zz indefinida en la linea [2]", e.getMessage());
		}
		try {
			run("a=1\nb=@foo(a)");
			fail("no error");
		} catch (ParserException e) {
			assertEquals("funcion:foo indefinida en la linea [2]", e.getMessage());
		}
	}
}
