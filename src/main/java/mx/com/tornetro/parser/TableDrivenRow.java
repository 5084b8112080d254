/*
 * A named formula row that can report its computed value.
 */
package mx.com.tornetro.parser;

import java.math.BigDecimal;

public interface TableDrivenRow {
	public String getName();
	public String getFormula();

	public void writeResult(BigDecimal val);
	
}
