/*
 * Splits the characters of a Reader into tokens, one per nextToken call, leaving the kind in ttype
 * and the text in sval or the value in nval. A 256-entry table, set up by the syntax methods
 * before reading, flags each character as whitespace, digit, word or quote; characters at 256 or
 * above always count as word characters. A one-character lookahead in peekc holds the character
 * that ended the previous token, so nothing read past a token is lost. pushBack makes the next
 * call return the same token again.
 */
package mx.com.tornetro.parser;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;

/**
 * A tokenizer that works as java.io.StreamTokenizer, but keeps a number as a BigDecimal built
 * from its digits as written: "33.8" stays exact and "100" has scale 0. It starts with every
 * character ordinary, as after resetSyntax().
 */
public class IWStreamTokenizer {
	public static final int TT_EOF    = -1;
	public static final int TT_EOL    = '\n';
	public static final int TT_NUMBER = -2;
	public static final int TT_WORD   = -3;
	private static final int TT_NOTHING = -4;

	private static final byte CT_WHITESPACE = 1;
	private static final byte CT_DIGIT = 2;
	private static final byte CT_ALPHA = 4;
	private static final byte CT_QUOTE = 8;

	/**
	 * Starts as TT_NOTHING so that pushBack before the first nextToken does nothing.
	 */
	public int ttype = TT_NOTHING;
	public String sval;
	public BigDecimal nval;

	private Reader reader;
	private byte[] ctype = new byte[256];
	private boolean eolIsSignificant;
	private boolean forceLower;
	private boolean slashStar;
	private boolean slashSlash;
	private boolean pushedBack;
	private int peekc = -2;        // -2: no character read ahead
	private boolean skipLF;        // after a CR, a following LF belongs to the same line end

	public IWStreamTokenizer(Reader r) {
		reader = r;
	}

	public void resetSyntax() {
		for (int i = 0; i < ctype.length; i++)
			ctype[i] = 0;
	}

	/**
	 * ORs in the word flag, so a character can be both word and digit; whitespaceChars instead
	 * overwrites every flag of its range.
	 */
	public void wordChars(int low, int hi) {
		for (int i = Math.max(low, 0); i <= hi && i < ctype.length; i++)
			ctype[i] |= CT_ALPHA;
	}

	public void whitespaceChars(int low, int hi) {
		for (int i = Math.max(low, 0); i <= hi && i < ctype.length; i++)
			ctype[i] = CT_WHITESPACE;
	}

	public void ordinaryChar(int ch) {
		if (ch >= 0 && ch < ctype.length)
			ctype[ch] = 0;
	}

	public void quoteChar(int ch) {
		if (ch >= 0 && ch < ctype.length)
			ctype[ch] = CT_QUOTE;
	}

	/** Digits, '.' and '-' start numbers. */
	public void parseNumbers() {
		for (int i = '0'; i <= '9'; i++)
			ctype[i] |= CT_DIGIT;
		ctype['.'] |= CT_DIGIT;
		ctype['-'] |= CT_DIGIT;
	}

	public void eolIsSignificant(boolean flag) {
		eolIsSignificant = flag;
	}

	public void lowerCaseMode(boolean flag) {
		forceLower = flag;
	}

	public void slashStarComments(boolean flag) {
		slashStar = flag;
	}

	public void slashSlashComments(boolean flag) {
		slashSlash = flag;
	}

	public void pushBack() {
		if (ttype != TT_NOTHING)
			pushedBack = true;
	}

	private int read() throws IOException {
		int c;
		if (peekc != -2) {
			c = peekc;
			peekc = -2;
		} else
			c = reader.read();
		// Drops one LF right after the CR that ended an EOL token, so CR LF yields a single
		// TT_EOL.
		if (skipLF) {
			skipLF = false;
			if (c == '\n')
				return read();
		}
		return c;
	}

	private int type(int c) {
		return c < 256 ? ctype[c] : CT_ALPHA;
	}

	public int nextToken() throws IOException {
		if (pushedBack) {
			pushedBack = false;
			return ttype;
		}
		// Cleared here but not on pushBack, so a repeated token keeps its sval and nval.
		sval = null;
		int c = read();
		while (c >= 0 && type(c) == CT_WHITESPACE) {
			if ((c == '\r' || c == '\n') && eolIsSignificant) {
				skipLF = c == '\r';
				return ttype = TT_EOL;
			}
			c = read();
		}
		if (c < 0)
			return ttype = TT_EOF;
		int ct = type(c);

		if ((ct & CT_DIGIT) != 0) {
			StringBuffer sb = new StringBuffer();
			if (c == '-') {
				c = read();
				// A '-' not followed by a digit or '.' comes back as the ordinary character '-',
				// with the character after it kept in peekc.
				if (c < 0 || !(c >= '0' && c <= '9' || c == '.')) {
					peekc = c;
					return ttype = '-';
				}
				sb.append('-');
			}
			boolean dot = false;
			int digits = 0;
			// Only the first '.' is taken: "1.2.3" gives 1.2, and the next call reads ".3" as 0.3.
			while (c >= '0' && c <= '9' || c == '.' && !dot) {
				if (c == '.')
					dot = true;
				else
					digits++;
				sb.append((char) c);
				c = read();
			}
			peekc = c;
			// A number with no digits, such as "." or "-.", yields zero; otherwise BigDecimal
			// parses the text, so "100" has scale 0 and "-.5" gives -0.5.
			nval = digits == 0 ? new BigDecimal(0) : new BigDecimal(sb.toString());
			return ttype = TT_NUMBER;
		}

		if ((ct & CT_ALPHA) != 0) {
			StringBuffer sb = new StringBuffer();
			// Continuation also accepts digit-flagged characters, so after parseNumbers "a1" and
			// "a-b" are each one word.
			do {
				sb.append((char) c);
				c = read();
			} while (c >= 0 && (type(c) & (CT_ALPHA | CT_DIGIT)) != 0);
			peekc = c;
			sval = forceLower ? sb.toString().toLowerCase() : sb.toString();
			return ttype = TT_WORD;
		}

		if ((ct & CT_QUOTE) != 0) {
			StringBuffer sb = new StringBuffer();
			int d = read();
			while (d >= 0 && d != c && d != '\n' && d != '\r') {
				if (d == '\\') {
					d = read();
					// Escapes map by position, \n to newline, \t to tab and so on; any other
					// escaped character is kept as it is.
					int i = "abfnrtv".indexOf(d);
					if (i >= 0)
						d = "\007\b\f\n\r\t\013".charAt(i);
				}
				if (d >= 0)
					sb.append((char) d);
				d = read();
			}
			// the closing quote is dropped; a line end or the end stays for the next token
			if (d != c)
				peekc = d;
			sval = sb.toString();
			return ttype = c;
		}

		if (c == '/' && (slashStar || slashSlash)) {
			int d = read();
			if (d == '*' && slashStar) {
				int prev = 0;
				// An unclosed slash-star comment ends the input, and TT_EOF is returned.
				while ((d = read()) >= 0 && !(prev == '*' && d == '/'))
					prev = d;
				if (d < 0)
					return ttype = TT_EOF;
				return nextToken();
			}
			if (d == '/' && slashSlash) {
				while ((d = read()) >= 0 && d != '\n' && d != '\r')
					;
				// The line end stays in peekc so that it can still produce TT_EOL.
				peekc = d;
				return nextToken();
			}
			// Not a comment after all: the '/' is returned as an ordinary character and d waits
			// for the next call.
			peekc = d;
		}
		return ttype = c;
	}
}
