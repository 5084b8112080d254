package mx.com.tornetro.sql;

/**
 * Filter.createWhere() without a translator uses SimpleFieldNameTranslator.
 */
public interface FieldNameTranslator {
  /** Trata de obtener el nombre de campo real partiendo del logico.
   *
   */
  String getFieldNameFor(String field);

}
