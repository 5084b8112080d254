/*
 * Evaluates one assignment per line by recursive descent over a Lexico and stores each value in
 * the shared vars table. The constructor primes the first symbol, so each method reads the current
 * symbol with getSym and calls nextSym only to consume it. formula descends through condition,
 * expression, term and factor, and factor handles '@name(...)' calls through parameters and
 * execFun. loadConstants must run before parse for $-prefixed constants to be visible.
 */
package mx.com.tornetro.parser;

import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class Sintactico {

	Hashtable vars;
	Hashtable funs;
	Lexico lex;
	int lineNo;
	String err;

	public Sintactico(Lexico lex) {
		this.lex = lex;
		lex.nextSym();
		lineNo = 1;
		vars = new Hashtable();
	}

	public void parse() throws ParserException {
		parse(false);
	}

	public Hashtable getResult() {
		return vars;
	}

	public void parse(boolean debug) throws ParserException {

		while (true) {

			if (lex.getSym() == Lexico.EOF) {
				if (debug) {
					Enumeration e = vars.keys();

					while (e.hasMoreElements()) {
						String name = e.nextElement().toString();
						System.out.println(name + " = " + vars.get(name));
					}
				}

				return;
			}

			formula();

			// After a formula only a line end or end of input may follow; a blank line makes
			// formula fail with 'IDENT esperado'.
			if (lex.getSym() == Lexico.EOL) {
				// lineNo counts consumed line ends, so error reports the line of the formula being
				// read.
				lineNo++;
				lex.nextSym();
			} else if (lex.getSym() != Lexico.EOF)
				error("expresion invalida");
		}
	}

	public void error(java.lang.String msg) throws ParserException {
		throw new ParserException(msg + " en la linea [" + lineNo + "]");
	}
	
	/**
	 * Each constant is stored under '$' plus its name and read as $name; its value is parsed from
	 * toString, so "33.8" becomes 33.8.
	 */
	public void loadConstants(Map constMap) {
		
		// recorre los nombres de constantes 
		Iterator constKeyIter = constMap.keySet().iterator();
		while(constKeyIter.hasNext()) {
			
			String name;
			String value;
			BigDecimal decVal;
			
			try{
				name = (String)constKeyIter.next();
				value = constMap.get(name).toString();
				decVal = new BigDecimal(value);
				
				// prefija los nombres de constantes con $
				vars.put("$"+name, decVal);
			} catch (NumberFormatException nmbFmtEx) {
				// ignora las constantes con valor no numerico
			}
		}
	}

	public Object formula() throws ParserException {

		if (lex.getSym() != Lexico.IDENT)
			error("IDENT esperado");
		String varName = lex.getIdent();

		if (lex.nextSym() != Lexico.EQL)
			error("'=' esperado");

		int sym = lex.nextSym();
		// A quoted value is stored as a String, so later arithmetic cannot use it, because factor
		// casts every variable to BigDecimal.
		if (sym == Lexico.QUOTE) {
			String strVal = lex.getIdent();
			vars.put(varName, strVal);
			// getSym is still QUOTE here, so this consumes the quoted token.
			if (lex.getSym() == Lexico.QUOTE)
				lex.nextSym();
			return strVal;
		}
		else {

			BigDecimal c = condition();
			vars.put(varName, c);
			return c;
		}

	}

	/**
	 * At most one comparison is allowed, giving 1 or 0; compareTo ignores scale, so 2.0=2 gives 1,
	 * and f=a=5 stores 1 when a is 5.
	 */
	public BigDecimal condition() throws ParserException {

		BigDecimal e1 = expression();

		if (lex.isComparation()) {
			int opr = lex.getSym();
			lex.nextSym();
			BigDecimal e2 = expression();

			switch (opr) {
				case Lexico.GTREQL:		return new BigDecimal( e1.compareTo(e2)  >=                0?1.0:0.0);
				case Lexico.GTR :		return new BigDecimal( e1.compareTo(e2)  >  0?1.0:0.0);
				case Lexico.LESSEQL:	return new BigDecimal( e1.compareTo(e2)  <= 0?1.0:0.0);
				case Lexico.LESS   :	return new BigDecimal( e1.compareTo(e2)  <  0?1.0:0.0);
				case Lexico.NOTEQL:		return new BigDecimal( e1.compareTo(e2) !=  0?1.0:0.0);
				case Lexico.EQL    :	return new BigDecimal( e1.compareTo(e2) ==  0?1.0:0.0);
	
			}
		}

		return e1;

	}

	/**
	 * A leading sign applies only to the first term, so -2*3+1 gives -6+1 = -5.
	 */
	public BigDecimal expression() throws ParserException {
		int signo = 1;
		if (lex.getSym() == Lexico.PLUS)
			lex.nextSym();
		else if (lex.getSym() == Lexico.MINUS) {
			lex.nextSym();
			signo = -1;
		}
		BigDecimal t1 = term();
		if ( signo == -1) {
        	t1 = t1.negate();
		}
 		while (lex.getSym() == Lexico.PLUS || lex.getSym() == Lexico.MINUS) {
			int opr = lex.getSym();
			lex.nextSym();
			BigDecimal t2 = term();
			if (opr == Lexico.PLUS) 
				t1 = t1.add( t2 );
			else 
				t1 = t1.subtract( t2 );
		}
		return t1;
	}

	public BigDecimal term() throws ParserException {
		BigDecimal f1 = factor();
		while (lex.getSym() == Lexico.TIMES || lex.getSym() == Lexico.DIV || lex.getSym() == Lexico.MOD) { 
			int opr = lex.getSym();
			lex.nextSym();
			BigDecimal f2 = factor();
			// divide keeps f1's scale, so 7/2 gives 4 (3.5 rounded half up) while 7.0/2 gives 3.5;
			// a zero divisor throws ArithmeticException.
			if (opr == Lexico.TIMES)
				f1 = f1.multiply(f2);
			else if	(opr == Lexico.DIV)
				f1 = f1.divide( f2 , BigDecimal.ROUND_HALF_UP );
			else {
				// Modulo works on truncated longs, so 7.9%3 uses 7%3 and gives 1; a zero right
				// side throws ArithmeticException.
				long l1 = f1.longValue();
				long l2 = f2.longValue();
				f1 = new BigDecimal((double)(l1 % l2));
			}
		}
		return f1;
	}

	public BigDecimal factor() throws ParserException {
		BigDecimal d = null;
		switch (lex.getSym()) {
		case Lexico.IDENT:
			// An unknown name raises 'indefinida' with the line number.
			BigDecimal val = (BigDecimal) vars.get(lex.getIdent());
			if (null==val)
				error("variable:" + lex.getIdent() + " indefinida");
			lex.nextSym();
			return val;

		case Lexico.NUMBER:
			d = lex.getVal();
			lex.nextSym();
			return d;

		case Lexico.AROBA:
			if (lex.nextSym() != Lexico.IDENT)
				error("falta nombre de la funcion");
			String funName = lex.getIdent();
			lex.nextSym();                                  // (
			Vector params = parameters();
			return execFun(funName, params);
		case Lexico.LPAREN:
			lex.nextSym();
			BigDecimal e1 = expression();
			if (lex.getSym() != Lexico.RPAREN)
				error("falta ')'");
			lex.nextSym();
			return e1;
		default:
			error("secuencia invalida");
			return new BigDecimal(0.0);
		}

	}

	public Vector parameters() throws ParserException {

		if (lex.getSym() != Lexico.LPAREN)
			error("falta '('");
		lex.nextSym(); // (

		if (lex.getSym() == Lexico.RPAREN) {
			lex.nextSym();
			return null;
		}

		// Each argument is a full condition, so comparisons are allowed, and every argument is
		// evaluated before execFun runs.
		BigDecimal par = condition();
		Vector params = new Vector();
		params.addElement(par);

		while (lex.getSym() == Lexico.COMMA) {
			lex.nextSym();
			par = condition();
			params.addElement(par);
		}

		if (lex.getSym() != Lexico.RPAREN)
			error("falta ')'");
		
		lex.nextSym();
		return params;
	}

	/**
	 * Aqui van todas las funciones intrisecas 
	 */
	public BigDecimal execFun(String funName, Vector params) throws ParserException {
		
		// si(cond, a, b) returns a for a nonzero cond and otherwise b; argument-count errors here
		// carry no line number.
		if (funName.equalsIgnoreCase("si")) {
			if (params.size()!=3)
					throw new ParserException("El numero de parametros de la funcion [SI] debe ser 3");
			BigDecimal cond = (BigDecimal)params.elementAt(0);
			if (cond.compareTo(new BigDecimal(0.0)) != 0)
				return (BigDecimal)params.elementAt(1);
			else
				return (BigDecimal)params.elementAt(2);
		}

		if (funName.equalsIgnoreCase("ispt")) {
			if (params.size()!=1)
					throw new ParserException("El numero de parametros de la funcion [ISPT] debe ser 1");
			BigDecimal importe = (BigDecimal)params.elementAt(0);
			
			// ispt(20000) gives 7000.00 and ispt(5000) gives 1000.00; exactly 10000 takes the 0.35
			// rate.
			if (importe.compareTo(new BigDecimal("10000")) >= 0)
				return importe.multiply(new BigDecimal("0.35"));
			else
				return importe.multiply(new BigDecimal("0.20"));
		}

		if (funName.equalsIgnoreCase("indice")) {
			if (params.size()<2)
					throw new ParserException("El numero de parametros de la funcion [INDICE] debe ser mayor a 1");

			// The first argument is a 0-based index into the rest, clamped at the last one:
			// indice(1,10,20,30) gives 20 and indice(5,10,20,30) gives 30.
			int indice = ((BigDecimal)params.elementAt(0)).intValue();
			if (indice+1>=params.size())
				return (BigDecimal)params.elementAt(params.size()-1);
			else
			   return (BigDecimal)params.elementAt(indice+1);
		}
		
		
		// Names match case-insensitively; error always throws, so the return below never runs.
		error("funcion:" + funName + " indefinida");
		return new BigDecimal(4.0);

	}

	public String getErr() {
		return err + " en la linea [" + lineNo + "]";
	}
}
