/*
 * Turns formula text into numeric symbol codes for the Sintactico parser, using an
 * IWStreamTokenizer set up in init. nextSym reads a raw token into sym and then maps it through
 * internGetSym. For '=', '<', '>' and '!', internGetSym reads one more token to form a
 * two-character operator and pushes it back if it does not match. getSym, getIdent and getVal
 * expose the current symbol, its text and its number until the next nextSym call.
 */
package mx.com.tornetro.parser;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class Lexico {
	/**
	 * Symbol codes are zero or negative; EQL through GTREQL must stay consecutive from -3 down to
	 * -8 because isComparation tests that range.
	 */
	public static final int UNKNOWN = 0;
	public static final int IDENT   = -1;
	public static final int NUMBER  = -2;
	public static final int EQL     = -3;
	public static final int NOTEQL  = -4;
	public static final int LESS    = -5;
	public static final int LESSEQL = -6;
	public static final int GTR     = -7;
	public static final int GTREQL  = -8;
	public static final int LPAREN  = -9;
	public static final int RPAREN  = -10;
	public static final int COMMA   = -11;
	public static final int PLUS    = -12;
	public static final int MINUS   = -13;
	public static final int TIMES   = -14;
	public static final int MOD     = -15;
	public static final int DIV     = -16;
	public static final int COLON   = -17;
	public static final int QUESTION = -18;
	public static final int NOT      = -19;
	public static final int AROBA    = -20;
	public static final int EOL      = -21;
	public static final int EOF      = -22;
	public static final int QUOTE    = -23;


	String origen;
    IWStreamTokenizer source;
	int sym;

    public Lexico(Reader reader) {
        init(reader);
    }
    
    public String getIdent(){
    	return source.sval;
    }
    
	public BigDecimal getVal(){
		return source.nval;
	}

    public boolean isComparation() {
    	int symbol=getSym();
    	// Range test over the six comparison codes: LESS (-5) passes, COMMA (-11) does not.
    	if (symbol<=EQL && symbol>=GTREQL) return true;
    	else return false;
    }

	public int getSym() {
		return sym;
	}

	/**
	 * Switches on the raw token left in sym by nextSym; a character without a case becomes
	 * UNKNOWN.
	 */
	private int internGetSym() {
		int c;
        switch (sym) {
		case IWStreamTokenizer.TT_EOF:
			return EOF;
		case IWStreamTokenizer.TT_EOL:
			return EOL;
		case IWStreamTokenizer.TT_WORD:
			return IDENT;
		case IWStreamTokenizer.TT_NUMBER:
		    return NUMBER;
        case '(':
        	return LPAREN;
        case ')':
        	return RPAREN;
        case ',':
        	return COMMA;
        case '+':
        	return PLUS;
        case '*':
        	return TIMES;
        case '%':
        	return MOD;
        case '/':
        	return DIV;
        case ':':
        	return COLON;
        case '?':
        	return QUESTION;
        case '@':
        	return AROBA;
        case '"':
        	return QUOTE;
        case '=':
        	// Lookahead so that '=>' gives GTREQL and '=<' gives LESSEQL; any other token is
        	// pushed back and the '=' alone is EQL.
        	c = nextTok();
        	if (c == '>')
        		return GTREQL; 
        	else if (c == '<')
        		return LESSEQL;
        	else {
        		source.pushBack();
        		return EQL;
        	}
        case '<':
        	c = nextTok();
        	if (c == '=')
        		return LESSEQL; 
        	else {
        		source.pushBack();
        		return LESS;
        	}
        case '>':
        	c = nextTok();
        	if (c == '=')
        		return GTREQL; 
        	else {
        		source.pushBack();
        		return GTR;
        	}
        case '!':
        	c = nextTok();
        	if (c == '=')
        		return NOTEQL; 
        	else {
        		source.pushBack();
        		return NOT;
        	}
        case '-':
          return MINUS;
        default:
            return UNKNOWN;
        }
	}

	private void init(Reader reader) {
		try {
            source = new IWStreamTokenizer(reader);
            source.resetSyntax();

            source.wordChars(97, 122); // a-z
            source.wordChars(65, 90); //A-Z
            
            source.wordChars(192,192);  // A'
            source.wordChars(200,200);  // E'
            source.wordChars(204,204);  // I'
            source.wordChars(210,210);  // O'
            source.wordChars(217,217);  // U'
            source.wordChars(241,241);  // n~
            source.wordChars(209,209);  // N~

            source.wordChars(224,224);  // a'
            source.wordChars(232,232);  // e'
            source.wordChars(236,236);  // i'
            source.wordChars(242,242);  // o'
            source.wordChars(249,249);  // u'

            
            // '$' and '_' are word characters, so a constant reference such as $delta arrives as
            // one IDENT, matching the '$' prefix that Sintactico.loadConstants adds.
            source.wordChars('$', '$');
            source.wordChars('_', '_');
            
			source.whitespaceChars(32, 32);
			source.whitespaceChars(13, 13);
			// Sintactico.formula reads a double-quoted value's text through getIdent once
			// internGetSym has mapped '"' to QUOTE.
			source.quoteChar('"');
			source.quoteChar('\'');
			source.parseNumbers();
			// '-' is made ordinary after parseNumbers so that it reaches internGetSym as MINUS,
			// and expression() handles the sign in both '-3' and 'a-3'.
			source.ordinaryChar('-');
    		// Line ends must come back as tokens because Sintactico.parse uses EOL to separate one
    		// formula from the next.
    		source.eolIsSignificant(true);
            source.lowerCaseMode(false);
            source.slashStarComments(true);
            source.slashSlashComments(true);
            source.quoteChar('"');
        } catch (Exception ex) {
            ex.printStackTrace();
        }
	}



	/**
	 * Raw lookahead for internGetSym: returns the unmapped token and leaves sym unchanged; an
	 * IOException is printed and reported as TT_EOF.
	 */
	public int nextTok() {
    	int token = IWStreamTokenizer.TT_EOF;
		try {
			
    		token = source.nextToken();
		}
		catch (IOException ioe) {
			ioe.printStackTrace();
		}
    	return token;
	}

    /**
     * Advances and returns the new Lexico code; a read failure becomes EOF, which ends
     * Sintactico.parse.
     */
    public int nextSym() {
		try {
    		sym = source.nextToken();
		}
		catch (IOException ioe) {
			ioe.printStackTrace();
			sym = IWStreamTokenizer.TT_EOF;
		}
    	// Must follow the raw read, because internGetSym switches on the raw value in sym and may
    	// consume one more token.
    	sym = internGetSym();
		return sym;
    }

	public static void main(String[] arg)  {

		Map constants = new HashMap();
		constants.put("delta","5000");
		constants.put("host","10.1.1.222");
		constants.put("porcentaje","33.8");
		
		
	
		try {
			long t1 = System.currentTimeMillis();
			for (int j=0;j<1;j++) {
		        // With delta 5000 and porcentaje 33.8 this gives a=5104, b=10208 and c=67.6, while
		        // nombre holds the quoted text.
		        String program="nombre=\"Mario Ruiz Solis\"\na=100+4+$delta\nb=a*2\nc=$porcentaje*2";
				StringReader reader = new StringReader(program);
                Lexico lexico = new Lexico(reader);
                Sintactico sintactico = new Sintactico(lexico);
                sintactico.loadConstants(constants);
                
                // debug is true on the only pass, so parse also prints every variable.
                sintactico.parse(j==0);
                System.out.println( "**** a="+sintactico.getResult().get("a"));
			}        
            long t2 = System.currentTimeMillis();
            System.out.println(t2-t1);
            System.out.println("sintaxis ok");

			Thread.currentThread().sleep(15000);
            
            System.out.println("sintaxis ok");
           } catch (ParserException ex) {
            System.out.println(ex.getMessage());
		   } catch(InterruptedException iex) {
            System.out.println(iex.getMessage());
           }

	}
}
