/*
 * Turns literals in a fixed SQL string into "?" placeholders to get a normalized form of the
 * query. A regex finds single-quoted strings and numbers preceded by one delimiter character. The
 * loop copies the text between matches and writes a placeholder for each match, keeping the
 * delimiter for some characters. Finally it collapses runs of spaces and uppercases the result.
 */
package mx.com.tornetro.test;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SQLNormilizer {

	public static class SQLNormalizerState {

	}

	public static void main(String[] args) throws Exception {

		String sql = "SELECT S.ETAPA AS ETAPA,   S.TIPSOL AS TIPSOL, S.NUMSOL AS NUMSOL, S.LINSOL AS LINSOL, S.UNICOM AS UNICOM, S.CANSOL AS CANSOL, S.SOLICI AS SOLICI, S.AREA AS AREA,     S.SUBSOL AS SUBSOL, S.FECSOL AS FECSOL, S.NUMALM AS NUMALM, S.SUBALM AS SUBALM, S.NUMSEC AS NUMSEC, S.FAMILI AS FAMILI, S.NUMGPO AS NUMGPO, S.NUMART AS NUMART, S.DEPTO AS DEPTO,   S.CENCOS AS CENCOS, S.CAPTUR AS CAPTUR, S.MARCA AS MARCA,   S.NUMPTE AS NUMPTE, S.CLASSR AS CLASSR, S.DIVISI AS DIVISI, S.NUMMCA AS NUMMCA, S.URGENT AS URGENT, S.STAT51 AS STAT51, S.TIPPRD AS TIPPRD  FROM LCMP51B S WHERE ((S.ETAPA = 1 AND S.TIPSOL = 'D' AND S.NUMSOL = 12 AND S.LINSOL = 2) OR (S.ETAPA = 1 AND S.TIPSOL = 'D' AND S.NUMSOL = 12 AND S.LINSOL = 3) OR (S.ETAPA = 1 AND S.TIPSOL = 'D' AND S.NUMSOL = 13 AND S.LINSOL = 1) OR (S.ETAPA = 1 AND S.TIPSOL = 'D' AND S.NUMSOL = 13 AND S.LINSOL = 2) OR (S.ETAPA = 1 AND S.TIPSOL = 'D' AND S.NUMSOL = 13 AND S.LINSOL = 3) OR (S.ETAPA = 1 AND S.TIPSOL = 'D' AND S.NUMSOL = 13 AND S.LINSOL = 4) OR (S.ETAPA = 1 AND S.TIPSOL = 'D' AND S.NUMSOL = 13 AND S.LINSOL = 5))";
		// The first alternative takes a whole quoted string; the second needs exactly one of
		// space, =, +, -, >, < , ( or comma directly before the digits.
		Pattern pattern = Pattern.compile("'[^']*'|[ =\\+\\-><(,]{1}?[0-9]+[[.]{1}?[0-9]*]?");
		Matcher matcher = pattern.matcher(sql);
		int start = 0;
		int matchStart = 0;
		int matchEnd = 0;
		System.out.println(sql);
		StringBuffer buf = new StringBuffer();
		// Each search resumes at the end of the previous match, so matches never overlap.
		for(boolean ok = matcher.find(); ok; ok = matcher.find(matchEnd)) {
			matchStart = matcher.start();
			matchEnd = matcher.end();
			buf.append(sql.substring(start, matchStart));
			// A match at position 0 is not replaced and start stays put, so its text is copied
			// along with the next gap.
			if (matchStart > 0) {
				// The match's first character picks the output. For "S.ETAPA = 1" the match is "
				// 1", giving "S.ETAPA = ? ", and 'D' becomes " ? ". Matches starting with > or <
				// have no case, so nothing replaces them.
				char c = sql.charAt(matchStart);
				switch(c) {
					case '\''	: { buf.append(" ? "); break; }
					case '+'	: { buf.append(" ? "); break; }
					case '-'	: { buf.append(" ? "); break; }
					case '='	: { 
						buf.append(c).append(" ? "); 
						break; 
					}
					case ' '	: { 
						buf.append(c).append(" ? "); 
						break; 
					}
					case '('	: { 
						buf.append(c).append(" ? "); 
						break; 
					}
					case ','	: { 
						buf.append(c).append(" ? "); 
						break; 
					}
				} // switch
				System.out.print(buf.toString());
				start = matchEnd;
			} // if
		} // for
		// Copies whatever follows the last consumed match.
		buf.append(sql.substring(start));
		System.out.println("\n\n" + buf.toString());

		String result = buf.toString();
		// Loops because one pass over three spaces leaves two: "   " becomes "  " and needs a
		// second pass.
		while (result.indexOf("  ") > 0) {
			result = result.replaceAll("  ", " ");
		}

		// Quoted literals are already gone here, so uppercasing only affects keywords and
		// identifiers.
		result = result.toUpperCase();
		System.out.println("result=" + result);
	}

}
