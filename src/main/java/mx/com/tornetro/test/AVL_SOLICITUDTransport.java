/*
 * Holds one row of the AVL_SOLICITUD table as 52 untyped slots in the inherited attrib array,
 * addressed by the int constants 0 to 51. Static metadata describes the row and is shared by all
 * instances: attribNames and attribClass give each slot's column name and Java type in the same
 * order as the constants, pkNames lists the key column, attribMap turns a name back into its
 * index, and notNulls marks the required slot. The typed getters and setters pass a constant to
 * the inherited get and set. The AsString variants convert text to BigDecimal or Timestamp and
 * back. changeSchema renames the table and its columns for all instances while keeping every index
 * and type.
 */
package mx.com.tornetro.test;

import java.text.ParseException;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;

import mx.com.tornetro.transport.AbstractTransport;

/**
 * Bean o transport generado para la tabla  AVL_SOLICITUD.
 */
public class AVL_SOLICITUDTransport extends AbstractTransport {

  /**
   * Each constant is a slot index shared by attribNames, attribClass, notNulls and the attrib
   * array. The 52 values run without gaps from 0 to 51. Adding a column in the middle means
   * renumbering every later constant and inserting at the same position in both arrays, plus
   * raising the 52 used by the constructor and the BitSet.
   */
  public static final int SOL_ID = 0;
  public static final int SOL_TPCONTRIB = 1;
  public static final int CTE_ID = 2;
  public static final int SOL_TPAVALUO = 3;
  public static final int SOL_FINALIDAD = 4;
  public static final int SOL_TAMANO = 5;
  public static final int SOL_AREA = 6;
  public static final int SOL_PROGREST = 7;
  public static final int SOL_PROMOTOR = 8;
  public static final int VAL_IDPROMOTOR = 9;
  public static final int ID_PAIS = 10;
  public static final int SOL_COLONIA = 11;
  public static final int ID_POBLACION = 12;
  public static final int SOL_UBICACION = 13;
  public static final int ID_COLONIA = 14;
  public static final int ID_ESTADO = 15;
  public static final int SOL_DESCRIPCION = 16;
  public static final int SOL_MOSTRARBIEN = 17;
  public static final int CODIGO = 18;
  public static final int SOL_MOSTNMBR = 19;
  public static final int SOL_MOSTRDOM = 20;
  public static final int SOL_MOSTRTEL = 21;
  public static final int SOL_MOSTREMAIL = 22;
  public static final int RGN_ID = 23;
  public static final int SOL_VALORESTIMADO = 24;
  public static final int CTR_ID = 25;
  public static final int SOL_FCHAREGISTRO = 26;
  public static final int SOL_CTAPREDIAL = 27;
  public static final int SOL_FCHACOMPVAL = 28;
  public static final int SOL_FCHAENTREGACTE = 29;
  public static final int SOL_DIASENTREGACTE = 30;
  public static final int SOL_AVALUOINICIAL = 31;
  public static final int SOL_AVALUOFINAL = 32;
  public static final int VAL_ID = 33;
  public static final int SOL_PROPIETARIO = 34;
  public static final int SOL_CONCARGOCC = 35;
  public static final int SOL_NUMAVALUOS = 36;
  public static final int SOL_FCHAENTREGABANCO = 37;
  public static final int SOL_ESTATUS = 38;
  public static final int SOL_FINAOTROS = 39;
  public static final int SOL_FCHAPRIMCOMCTE = 40;
  public static final int SOL_COSTOPORAVALUO = 41;
  public static final int SOL_TARIFA = 42;
  public static final int SOL_TARIFABASE = 43;
  public static final int SOL_DESCUENTO = 44;
  public static final int SOL_IVA = 45;
  public static final int SOL_ANTICIPO = 46;
  public static final int SOL_IDPREVIA = 47;
  public static final int VAL_IDPRE = 48;
  public static final int SOL_FCHALIBERACION = 49;
  public static final int SOL_FCHASIGVAL = 50;
  public static final int SOL_USERASIGVAL = 51;

  /**
   * Entry i is the column name for slot i, so the order must match the constants above. The array
   * is not final because changeSchema replaces the reference. getAttribNamesArray returns this
   * same array, so a caller who writes into it renames a column for all instances without
   * attribMap being rebuilt.
   */
  public static String[] attribNames = {
    "SOL_ID",
    "SOL_TPCONTRIB",
    "CTE_ID",
    "SOL_TPAVALUO",
    "SOL_FINALIDAD",
    "SOL_TAMANO",
    "SOL_AREA",
    "SOL_PROGREST",
    "SOL_PROMOTOR",
    "VAL_IDPROMOTOR",
    "ID_PAIS",
    "SOL_COLONIA",
    "ID_POBLACION",
    "SOL_UBICACION",
    "ID_COLONIA",
    "ID_ESTADO",
    "SOL_DESCRIPCION",
    "SOL_MOSTRARBIEN",
    "CODIGO",
    "SOL_MOSTNMBR",
    "SOL_MOSTRDOM",
    "SOL_MOSTRTEL",
    "SOL_MOSTREMAIL",
    "RGN_ID",
    "SOL_VALORESTIMADO",
    "CTR_ID",
    "SOL_FCHAREGISTRO",
    "SOL_CTAPREDIAL",
    "SOL_FCHACOMPVAL",
    "SOL_FCHAENTREGACTE",
    "SOL_DIASENTREGACTE",
    "SOL_AVALUOINICIAL",
    "SOL_AVALUOFINAL",
    "VAL_ID",
    "SOL_PROPIETARIO",
    "SOL_CONCARGOCC",
    "SOL_NUMAVALUOS",
    "SOL_FCHAENTREGABANCO",
    "SOL_ESTATUS",
    "SOL_FINAOTROS",
    "SOL_FCHAPRIMCOMCTE",
    "SOL_COSTOPORAVALUO",
    "SOL_TARIFA",
    "SOL_TARIFABASE",
    "SOL_DESCUENTO",
    "SOL_IVA",
    "SOL_ANTICIPO",
    "SOL_IDPREVIA",
    "VAL_IDPRE",
    "SOL_FCHALIBERACION",
    "SOL_FCHASIGVAL",
    "SOL_USERASIGVAL"
  };

  /**
   * Names the key columns by column name rather than by index. changeSchema rewrites these entries
   * in place and never replaces the array, so after a rename it holds the new name of slot 0.
   */
  public static String[] pkNames = {
    "SOL_ID"
  };

  /**
   * Entry i is the Java type held in slot i, in the same order as attribNames. The typed getters
   * cast to exactly these types, so a slot holding an object of another type makes its getter
   * throw ClassCastException. changeSchema does not touch this array, which is why renamed columns
   * keep their types by position.
   */
  public static Class[] attribClass = new Class[] {
    java.math.BigDecimal.class, // SOL_ID
    java.math.BigDecimal.class, // SOL_TPCONTRIB
    java.math.BigDecimal.class, // CTE_ID
    java.math.BigDecimal.class, // SOL_TPAVALUO
    java.math.BigDecimal.class, // SOL_FINALIDAD
    java.math.BigDecimal.class, // SOL_TAMANO
    java.math.BigDecimal.class, // SOL_AREA
    java.math.BigDecimal.class, // SOL_PROGREST
    java.math.BigDecimal.class, // SOL_PROMOTOR
    java.math.BigDecimal.class, // VAL_IDPROMOTOR
    java.math.BigDecimal.class, // ID_PAIS
    java.lang.String.class, // SOL_COLONIA
    java.math.BigDecimal.class, // ID_POBLACION
    java.lang.String.class, // SOL_UBICACION
    java.math.BigDecimal.class, // ID_COLONIA
    java.math.BigDecimal.class, // ID_ESTADO
    java.lang.String.class, // SOL_DESCRIPCION
    java.math.BigDecimal.class, // SOL_MOSTRARBIEN
    java.lang.String.class, // CODIGO
    java.lang.String.class, // SOL_MOSTNMBR
    java.lang.String.class, // SOL_MOSTRDOM
    java.lang.String.class, // SOL_MOSTRTEL
    java.lang.String.class, // SOL_MOSTREMAIL
    java.math.BigDecimal.class, // RGN_ID
    java.math.BigDecimal.class, // SOL_VALORESTIMADO
    java.math.BigDecimal.class, // CTR_ID
    java.sql.Timestamp.class, // SOL_FCHAREGISTRO
    java.lang.String.class, // SOL_CTAPREDIAL
    java.sql.Timestamp.class, // SOL_FCHACOMPVAL
    java.sql.Timestamp.class, // SOL_FCHAENTREGACTE
    java.math.BigDecimal.class, // SOL_DIASENTREGACTE
    java.math.BigDecimal.class, // SOL_AVALUOINICIAL
    java.math.BigDecimal.class, // SOL_AVALUOFINAL
    java.math.BigDecimal.class, // VAL_ID
    java.lang.String.class, // SOL_PROPIETARIO
    java.math.BigDecimal.class, // SOL_CONCARGOCC
    java.math.BigDecimal.class, // SOL_NUMAVALUOS
    java.sql.Timestamp.class, // SOL_FCHAENTREGABANCO
    java.math.BigDecimal.class, // SOL_ESTATUS
    java.lang.String.class, // SOL_FINAOTROS
    java.sql.Timestamp.class, // SOL_FCHAPRIMCOMCTE
    java.math.BigDecimal.class, // SOL_COSTOPORAVALUO
    java.math.BigDecimal.class, // SOL_TARIFA
    java.math.BigDecimal.class, // SOL_TARIFABASE
    java.math.BigDecimal.class, // SOL_DESCUENTO
    java.math.BigDecimal.class, // SOL_IVA
    java.math.BigDecimal.class, // SOL_ANTICIPO
    java.math.BigDecimal.class, // SOL_IDPREVIA
    java.math.BigDecimal.class, // VAL_IDPRE
    java.sql.Timestamp.class, // SOL_FCHALIBERACION
    java.sql.Timestamp.class, // SOL_FCHASIGVAL
    java.lang.String.class // SOL_USERASIGVAL
  };

  /**
   * Not final, so changeSchema can replace it. getTableName reads it on every call, so a rename is
   * seen at once by all instances.
   */
  private static String tableName = "AVL_SOLICITUD";

  /**
   * Maps each column name to its slot index as an Integer. It stays null until the static
   * initializer calls initAttribMap, and changeSchema rebuilds it from scratch whenever it
   * installs new names.
   */
  public static HashMap attribMap;

  /**
   * Bit i set means slot i is marked not null. Only SOL_ID, bit 0, is set, in the static
   * initializer. Every caller of getNotNulls receives this same BitSet object.
   */
  public static BitSet notNulls;

  /**
   * Builds a new map instead of clearing the old one, so a reference obtained earlier from
   * getAttribMap still sees the previous names. When two names are equal, the later put wins:
   * names {"A", "A"} leave "A" mapped to 1 and index 0 unreachable by name.
   */
  private static void initAttribMap() {
    attribMap = new HashMap();
    for(int i=0; i<attribNames.length; i++)
      attribMap.put(attribNames[i], new Integer(i));
  }

  // Renombra la tabla y sus columnas, conservando el orden de los atributos
  public static void changeSchema(String newTableName, String[] newAttribNames) {
    // A length mismatch throws here, before anything is changed. A null array fails on .length
    // with NullPointerException, also before any change.
    if(newAttribNames.length != attribNames.length)
      throw new IllegalArgumentException("El tama\u00c3\u00b1o de newAttribNames debe ser igual al attribNames.length");
    // This map must be built while attribNames still holds the old names, because the key names
    // are translated through it after the swap below.
    Map old2new = new HashMap();
    for(int i=0; i<attribNames.length; i++)
      old2new.put(attribNames[i], newAttribNames[i]);
    // The caller's array is kept by reference, not copied, so later writes to it by the caller
    // change the column names in use.
    attribNames = newAttribNames;
    // Each key name is translated through its position. If newAttribNames[0] is "ID", pkNames[0]
    // goes from "SOL_ID" to "ID". A second call also works, because pkNames then holds the names
    // that are current in attribNames. A key name that is not among the current names becomes
    // null, since HashMap.get returns null for a missing key.
    for(int i=0; i<pkNames.length; i++)
      pkNames[i] = (String)old2new.get(pkNames[i]);
    // Runs after the swap so the rebuilt map holds the new names at the same indices, for example
    // "ID" to 0. The old names no longer resolve.
    initAttribMap();
    // Assigned last, so an exception thrown by the length check leaves the table name and
    // everything else as they were.
    tableName = newTableName;

  }
  static {
    // Static initializers and field initializers run in text order, and attribNames is assigned
    // above this block. The map is therefore built from the generated names before any instance or
    // static lookup can use it.
    initAttribMap();
    // The 52 is only an initial size for the BitSet, which grows if a higher bit is set. It
    // matches the slot count.
    notNulls = new BitSet(52);
    notNulls.set(SOL_ID);
  }

  /**
   * Each instance gets its own array, while all the metadata above stays shared.
   */
  public AVL_SOLICITUDTransport() {
    // One slot per constant, and all start as null. The length must equal attribNames.length so
    // that every index from 0 to 51 has a slot.
    attrib = new Object[52];
  }

  /**
   * Returns the shared static array itself, not a copy. Writing into it changes names for all
   * instances and does not update attribMap.
   */
  public String[] getAttribNamesArray() {
    return attribNames;
  }

  /**
   * Returns the shared type array. Its order is fixed to the constants, and changeSchema never
   * alters it.
   */
  public Class[] getAttribClassArray() {
    return attribClass;
  }

  /**
   * Returns the array that changeSchema edits in place, so a caller holding it sees later renames.
   */
  public String[] getPkNamesArray() {
    return pkNames;
  }
  /**
   * Returns whichever map is current. After changeSchema, a map fetched earlier still holds the
   * old names, because initAttribMap creates a new map rather than editing the old one.
   */
  public HashMap getAttribMap() {
    return attribMap;
  }

  /**
   * Gives the current name, which changeSchema may have replaced.
   */
  public String getTableName() {
    return tableName;
  }

  /**
   * All instances share this BitSet, so setting a bit on the returned object marks the column for
   * every row.
   */
  public BitSet getNotNulls() {
    return notNulls;
  }

  /**
   * Stores the value as given, null included. The not-null mark for this slot is not checked by
   * this setter.
   */
  public void setSOL_ID(java.math.BigDecimal _SOL_ID) {
    set(SOL_ID, _SOL_ID);
  }

  /**
   * Casts the untyped slot. A new instance returns null until the slot is set.
   */
  public java.math.BigDecimal getSOL_ID() {
    return (java.math.BigDecimal)get(SOL_ID);
  }

  /**
   * Null, empty or all-blank text clears the slot. Any other text goes to the BigDecimal
   * constructor untrimmed, and that constructor rejects surrounding spaces. So "42" stores 42 and
   * "  " stores null, but " 42" throws NumberFormatException before set runs, leaving the slot
   * unchanged.
   */
  public void setSOL_IDAsString(String _SOL_ID) {
    if(_SOL_ID != null && _SOL_ID.trim().length() != 0)
      set(SOL_ID, new java.math.BigDecimal(_SOL_ID));
    else
      set(SOL_ID, null);
  }

  /**
   * BigDecimal.toString keeps the stored scale and may use exponent notation. A value parsed from
   * "12.50" comes back as "12.50", and one parsed from "1E+3" comes back as "1E+3". Both forms
   * parse again through setSOL_IDAsString. A null column gives null. The other numeric ...AsString
   * getters behave the same way.
   */
  public String getSOL_IDAsString() {
    return get(SOL_ID) == null ? null : get(SOL_ID).toString();
  }

  public void setSOL_TPCONTRIB(java.math.BigDecimal _SOL_TPCONTRIB) {
    set(SOL_TPCONTRIB, _SOL_TPCONTRIB);
  }

  public java.math.BigDecimal getSOL_TPCONTRIB() {
    return (java.math.BigDecimal)get(SOL_TPCONTRIB);
  }

  /**
   * Stores the sign and scale exactly as written. For example, "1.0" and "1.00" store values that
   * compareTo treats as equal but equals does not, because their scales differ.
   */
  public void setSOL_TPCONTRIBAsString(String _SOL_TPCONTRIB) {
    if(_SOL_TPCONTRIB != null && _SOL_TPCONTRIB.trim().length() != 0)
      set(SOL_TPCONTRIB, new java.math.BigDecimal(_SOL_TPCONTRIB));
    else
      set(SOL_TPCONTRIB, null);
  }

  public String getSOL_TPCONTRIBAsString() {
    return get(SOL_TPCONTRIB) == null ? null : get(SOL_TPCONTRIB).toString();
  }

  public void setCTE_ID(java.math.BigDecimal _CTE_ID) {
    set(CTE_ID, _CTE_ID);
  }

  public java.math.BigDecimal getCTE_ID() {
    // Returns the stored object itself. BigDecimal is immutable, so a caller cannot change the
    // slot through the returned value.
    return (java.math.BigDecimal)get(CTE_ID);
  }

  /**
   * Text such as "abc" or "1,000" throws NumberFormatException, because the BigDecimal constructor
   * accepts neither letters nor grouping commas.
   */
  public void setCTE_IDAsString(String _CTE_ID) {
    if(_CTE_ID != null && _CTE_ID.trim().length() != 0)
      set(CTE_ID, new java.math.BigDecimal(_CTE_ID));
    else
      set(CTE_ID, null);
  }

  public String getCTE_IDAsString() {
    return get(CTE_ID) == null ? null : get(CTE_ID).toString();
  }

  public void setSOL_TPAVALUO(java.math.BigDecimal _SOL_TPAVALUO) {
    set(SOL_TPAVALUO, _SOL_TPAVALUO);
  }

  public java.math.BigDecimal getSOL_TPAVALUO() {
    return (java.math.BigDecimal)get(SOL_TPAVALUO);
  }

  public void setSOL_TPAVALUOAsString(String _SOL_TPAVALUO) {
    if(_SOL_TPAVALUO != null && _SOL_TPAVALUO.trim().length() != 0)
      set(SOL_TPAVALUO, new java.math.BigDecimal(_SOL_TPAVALUO));
    else
      set(SOL_TPAVALUO, null);
  }

  public String getSOL_TPAVALUOAsString() {
    return get(SOL_TPAVALUO) == null ? null : get(SOL_TPAVALUO).toString();
  }

  public void setSOL_FINALIDAD(java.math.BigDecimal _SOL_FINALIDAD) {
    set(SOL_FINALIDAD, _SOL_FINALIDAD);
  }

  public java.math.BigDecimal getSOL_FINALIDAD() {
    return (java.math.BigDecimal)get(SOL_FINALIDAD);
  }

  public void setSOL_FINALIDADAsString(String _SOL_FINALIDAD) {
    if(_SOL_FINALIDAD != null && _SOL_FINALIDAD.trim().length() != 0)
      set(SOL_FINALIDAD, new java.math.BigDecimal(_SOL_FINALIDAD));
    else
      set(SOL_FINALIDAD, null);
  }

  public String getSOL_FINALIDADAsString() {
    return get(SOL_FINALIDAD) == null ? null : get(SOL_FINALIDAD).toString();
  }

  public void setSOL_TAMANO(java.math.BigDecimal _SOL_TAMANO) {
    set(SOL_TAMANO, _SOL_TAMANO);
  }

  public java.math.BigDecimal getSOL_TAMANO() {
    return (java.math.BigDecimal)get(SOL_TAMANO);
  }

  public void setSOL_TAMANOAsString(String _SOL_TAMANO) {
    if(_SOL_TAMANO != null && _SOL_TAMANO.trim().length() != 0)
      set(SOL_TAMANO, new java.math.BigDecimal(_SOL_TAMANO));
    else
      set(SOL_TAMANO, null);
  }

  public String getSOL_TAMANOAsString() {
    return get(SOL_TAMANO) == null ? null : get(SOL_TAMANO).toString();
  }

  public void setSOL_AREA(java.math.BigDecimal _SOL_AREA) {
    set(SOL_AREA, _SOL_AREA);
  }

  public java.math.BigDecimal getSOL_AREA() {
    return (java.math.BigDecimal)get(SOL_AREA);
  }

  public void setSOL_AREAAsString(String _SOL_AREA) {
    if(_SOL_AREA != null && _SOL_AREA.trim().length() != 0)
      set(SOL_AREA, new java.math.BigDecimal(_SOL_AREA));
    else
      set(SOL_AREA, null);
  }

  public String getSOL_AREAAsString() {
    return get(SOL_AREA) == null ? null : get(SOL_AREA).toString();
  }

  public void setSOL_PROGREST(java.math.BigDecimal _SOL_PROGREST) {
    set(SOL_PROGREST, _SOL_PROGREST);
  }

  public java.math.BigDecimal getSOL_PROGREST() {
    return (java.math.BigDecimal)get(SOL_PROGREST);
  }

  public void setSOL_PROGRESTAsString(String _SOL_PROGREST) {
    if(_SOL_PROGREST != null && _SOL_PROGREST.trim().length() != 0)
      set(SOL_PROGREST, new java.math.BigDecimal(_SOL_PROGREST));
    else
      set(SOL_PROGREST, null);
  }

  public String getSOL_PROGRESTAsString() {
    return get(SOL_PROGREST) == null ? null : get(SOL_PROGREST).toString();
  }

  public void setSOL_PROMOTOR(java.math.BigDecimal _SOL_PROMOTOR) {
    set(SOL_PROMOTOR, _SOL_PROMOTOR);
  }

  public java.math.BigDecimal getSOL_PROMOTOR() {
    return (java.math.BigDecimal)get(SOL_PROMOTOR);
  }

  public void setSOL_PROMOTORAsString(String _SOL_PROMOTOR) {
    if(_SOL_PROMOTOR != null && _SOL_PROMOTOR.trim().length() != 0)
      set(SOL_PROMOTOR, new java.math.BigDecimal(_SOL_PROMOTOR));
    else
      set(SOL_PROMOTOR, null);
  }

  public String getSOL_PROMOTORAsString() {
    return get(SOL_PROMOTOR) == null ? null : get(SOL_PROMOTOR).toString();
  }

  public void setVAL_IDPROMOTOR(java.math.BigDecimal _VAL_IDPROMOTOR) {
    set(VAL_IDPROMOTOR, _VAL_IDPROMOTOR);
  }

  public java.math.BigDecimal getVAL_IDPROMOTOR() {
    return (java.math.BigDecimal)get(VAL_IDPROMOTOR);
  }

  public void setVAL_IDPROMOTORAsString(String _VAL_IDPROMOTOR) {
    if(_VAL_IDPROMOTOR != null && _VAL_IDPROMOTOR.trim().length() != 0)
      set(VAL_IDPROMOTOR, new java.math.BigDecimal(_VAL_IDPROMOTOR));
    else
      set(VAL_IDPROMOTOR, null);
  }

  public String getVAL_IDPROMOTORAsString() {
    return get(VAL_IDPROMOTOR) == null ? null : get(VAL_IDPROMOTOR).toString();
  }

  public void setID_PAIS(java.math.BigDecimal _ID_PAIS) {
    set(ID_PAIS, _ID_PAIS);
  }

  public java.math.BigDecimal getID_PAIS() {
    // No narrowing to an integer type happens here. A value stored from "3.7" comes back as 3.7,
    // even though the slot holds an index-like column.
    return (java.math.BigDecimal)get(ID_PAIS);
  }

  /**
   * Exponent forms are accepted. For example, "2E+1" stores a BigDecimal with unscaled value 2 and
   * scale -1, numerically 20.
   */
  public void setID_PAISAsString(String _ID_PAIS) {
    if(_ID_PAIS != null && _ID_PAIS.trim().length() != 0)
      set(ID_PAIS, new java.math.BigDecimal(_ID_PAIS));
    else
      set(ID_PAIS, null);
  }

  public String getID_PAISAsString() {
    return get(ID_PAIS) == null ? null : get(ID_PAIS).toString();
  }

  /**
   * Text columns have no AsString pair and store the value as given. An empty string stays empty
   * rather than being turned into null, unlike in the numeric AsString setters.
   */
  public void setSOL_COLONIA(String _SOL_COLONIA) {
    set(SOL_COLONIA, _SOL_COLONIA);
  }

  public String getSOL_COLONIA() {
    // The cast relies on attribClass listing String for this slot.
    return (String)get(SOL_COLONIA);
  }

  public void setID_POBLACION(java.math.BigDecimal _ID_POBLACION) {
    set(ID_POBLACION, _ID_POBLACION);
  }

  public java.math.BigDecimal getID_POBLACION() {
    return (java.math.BigDecimal)get(ID_POBLACION);
  }

  public void setID_POBLACIONAsString(String _ID_POBLACION) {
    if(_ID_POBLACION != null && _ID_POBLACION.trim().length() != 0)
      set(ID_POBLACION, new java.math.BigDecimal(_ID_POBLACION));
    else
      set(ID_POBLACION, null);
  }

  public String getID_POBLACIONAsString() {
    return get(ID_POBLACION) == null ? null : get(ID_POBLACION).toString();
  }

  public void setSOL_UBICACION(String _SOL_UBICACION) {
    set(SOL_UBICACION, _SOL_UBICACION);
  }

  public String getSOL_UBICACION() {
    return (String)get(SOL_UBICACION);
  }

  public void setID_COLONIA(java.math.BigDecimal _ID_COLONIA) {
    set(ID_COLONIA, _ID_COLONIA);
  }

  public java.math.BigDecimal getID_COLONIA() {
    return (java.math.BigDecimal)get(ID_COLONIA);
  }

  public void setID_COLONIAAsString(String _ID_COLONIA) {
    if(_ID_COLONIA != null && _ID_COLONIA.trim().length() != 0)
      set(ID_COLONIA, new java.math.BigDecimal(_ID_COLONIA));
    else
      set(ID_COLONIA, null);
  }

  public String getID_COLONIAAsString() {
    return get(ID_COLONIA) == null ? null : get(ID_COLONIA).toString();
  }

  public void setID_ESTADO(java.math.BigDecimal _ID_ESTADO) {
    set(ID_ESTADO, _ID_ESTADO);
  }

  public java.math.BigDecimal getID_ESTADO() {
    return (java.math.BigDecimal)get(ID_ESTADO);
  }

  public void setID_ESTADOAsString(String _ID_ESTADO) {
    if(_ID_ESTADO != null && _ID_ESTADO.trim().length() != 0)
      set(ID_ESTADO, new java.math.BigDecimal(_ID_ESTADO));
    else
      set(ID_ESTADO, null);
  }

  public String getID_ESTADOAsString() {
    return get(ID_ESTADO) == null ? null : get(ID_ESTADO).toString();
  }

  public void setSOL_DESCRIPCION(String _SOL_DESCRIPCION) {
    set(SOL_DESCRIPCION, _SOL_DESCRIPCION);
  }

  public String getSOL_DESCRIPCION() {
    return (String)get(SOL_DESCRIPCION);
  }

  public void setSOL_MOSTRARBIEN(java.math.BigDecimal _SOL_MOSTRARBIEN) {
    set(SOL_MOSTRARBIEN, _SOL_MOSTRARBIEN);
  }

  public java.math.BigDecimal getSOL_MOSTRARBIEN() {
    return (java.math.BigDecimal)get(SOL_MOSTRARBIEN);
  }

  public void setSOL_MOSTRARBIENAsString(String _SOL_MOSTRARBIEN) {
    if(_SOL_MOSTRARBIEN != null && _SOL_MOSTRARBIEN.trim().length() != 0)
      set(SOL_MOSTRARBIEN, new java.math.BigDecimal(_SOL_MOSTRARBIEN));
    else
      set(SOL_MOSTRARBIEN, null);
  }

  public String getSOL_MOSTRARBIENAsString() {
    return get(SOL_MOSTRARBIEN) == null ? null : get(SOL_MOSTRARBIEN).toString();
  }

  /**
   * Stores the string without trimming or length checks.
   */
  public void setCODIGO(String _CODIGO) {
    set(CODIGO, _CODIGO);
  }

  public String getCODIGO() {
    return (String)get(CODIGO);
  }

  public void setSOL_MOSTNMBR(String _SOL_MOSTNMBR) {
    set(SOL_MOSTNMBR, _SOL_MOSTNMBR);
  }

  public String getSOL_MOSTNMBR() {
    return (String)get(SOL_MOSTNMBR);
  }

  public void setSOL_MOSTRDOM(String _SOL_MOSTRDOM) {
    set(SOL_MOSTRDOM, _SOL_MOSTRDOM);
  }

  public String getSOL_MOSTRDOM() {
    return (String)get(SOL_MOSTRDOM);
  }

  public void setSOL_MOSTRTEL(String _SOL_MOSTRTEL) {
    set(SOL_MOSTRTEL, _SOL_MOSTRTEL);
  }

  public String getSOL_MOSTRTEL() {
    return (String)get(SOL_MOSTRTEL);
  }

  public void setSOL_MOSTREMAIL(String _SOL_MOSTREMAIL) {
    set(SOL_MOSTREMAIL, _SOL_MOSTREMAIL);
  }

  public String getSOL_MOSTREMAIL() {
    return (String)get(SOL_MOSTREMAIL);
  }

  public void setRGN_ID(java.math.BigDecimal _RGN_ID) {
    set(RGN_ID, _RGN_ID);
  }

  public java.math.BigDecimal getRGN_ID() {
    return (java.math.BigDecimal)get(RGN_ID);
  }

  public void setRGN_IDAsString(String _RGN_ID) {
    if(_RGN_ID != null && _RGN_ID.trim().length() != 0)
      set(RGN_ID, new java.math.BigDecimal(_RGN_ID));
    else
      set(RGN_ID, null);
  }

  public String getRGN_IDAsString() {
    return get(RGN_ID) == null ? null : get(RGN_ID).toString();
  }

  public void setSOL_VALORESTIMADO(java.math.BigDecimal _SOL_VALORESTIMADO) {
    set(SOL_VALORESTIMADO, _SOL_VALORESTIMADO);
  }

  public java.math.BigDecimal getSOL_VALORESTIMADO() {
    return (java.math.BigDecimal)get(SOL_VALORESTIMADO);
  }

  /**
   * Scale is preserved, so "1500.50" stores a value with scale 2, and the matching AsString getter
   * writes it back as "1500.50".
   */
  public void setSOL_VALORESTIMADOAsString(String _SOL_VALORESTIMADO) {
    if(_SOL_VALORESTIMADO != null && _SOL_VALORESTIMADO.trim().length() != 0)
      set(SOL_VALORESTIMADO, new java.math.BigDecimal(_SOL_VALORESTIMADO));
    else
      set(SOL_VALORESTIMADO, null);
  }

  public String getSOL_VALORESTIMADOAsString() {
    return get(SOL_VALORESTIMADO) == null ? null : get(SOL_VALORESTIMADO).toString();
  }

  public void setCTR_ID(java.math.BigDecimal _CTR_ID) {
    set(CTR_ID, _CTR_ID);
  }

  public java.math.BigDecimal getCTR_ID() {
    return (java.math.BigDecimal)get(CTR_ID);
  }

  public void setCTR_IDAsString(String _CTR_ID) {
    if(_CTR_ID != null && _CTR_ID.trim().length() != 0)
      set(CTR_ID, new java.math.BigDecimal(_CTR_ID));
    else
      set(CTR_ID, null);
  }

  public String getCTR_IDAsString() {
    return get(CTR_ID) == null ? null : get(CTR_ID).toString();
  }

  /**
   * Accepts any Timestamp, including one carrying sub-millisecond nanoseconds. The AsString getter
   * below drops those nanoseconds.
   */
  public void setSOL_FCHAREGISTRO(java.sql.Timestamp _SOL_FCHAREGISTRO) {
    set(SOL_FCHAREGISTRO, _SOL_FCHAREGISTRO);
  }

  public java.sql.Timestamp getSOL_FCHAREGISTRO() {
    return (java.sql.Timestamp)get(SOL_FCHAREGISTRO);
  }

  /**
   * Blank or null text clears the slot. Other text is passed untrimmed to the inherited
   * timeStampFormatter. Text it cannot read raises ParseException before the slot is touched.
   */
  public void setSOL_FCHAREGISTROAsString(String _SOL_FCHAREGISTRO) throws ParseException{
    if(_SOL_FCHAREGISTRO != null && _SOL_FCHAREGISTRO.trim().length() != 0) {
      java.util.Date date = timeStampFormatter.parse(_SOL_FCHAREGISTRO);
      // The Timestamp is built from the parsed Date's millisecond count, so its nanosecond field
      // only carries whole milliseconds.
      java.sql.Timestamp timestamp = new java.sql.Timestamp(date.getTime());
      set(SOL_FCHAREGISTRO, timestamp);
    } else
      set(SOL_FCHAREGISTRO, null);
  }

  /**
   * Returns null when the slot is empty.
   */
  public String getSOL_FCHAREGISTROAsString() {
    java.sql.Timestamp timestamp = (java.sql.Timestamp)get(SOL_FCHAREGISTRO);
    if(timestamp != null) {
      // Timestamp.getTime gives whole milliseconds. A stored value with 123456789 nanoseconds
      // therefore reaches the formatter as 123 ms, and finer digits never appear in the text.
      java.util.Date date = new java.util.Date(timestamp.getTime());
      return timeStampFormatter.format(date);
    }
    return null;
  }

  public void setSOL_CTAPREDIAL(String _SOL_CTAPREDIAL) {
    set(SOL_CTAPREDIAL, _SOL_CTAPREDIAL);
  }

  public String getSOL_CTAPREDIAL() {
    return (String)get(SOL_CTAPREDIAL);
  }

  public void setSOL_FCHACOMPVAL(java.sql.Timestamp _SOL_FCHACOMPVAL) {
    set(SOL_FCHACOMPVAL, _SOL_FCHACOMPVAL);
  }

  public java.sql.Timestamp getSOL_FCHACOMPVAL() {
    return (java.sql.Timestamp)get(SOL_FCHACOMPVAL);
  }

  /**
   * Uses the same formatter as the getter below, so text produced by getSOL_FCHACOMPVALAsString
   * can be fed back here. The round trip keeps only what the formatter writes.
   */
  public void setSOL_FCHACOMPVALAsString(String _SOL_FCHACOMPVAL) throws ParseException{
    if(_SOL_FCHACOMPVAL != null && _SOL_FCHACOMPVAL.trim().length() != 0) {
      java.util.Date date = timeStampFormatter.parse(_SOL_FCHACOMPVAL);
      java.sql.Timestamp timestamp = new java.sql.Timestamp(date.getTime());
      set(SOL_FCHACOMPVAL, timestamp);
    } else
      set(SOL_FCHACOMPVAL, null);
  }

  /**
   * Converts to a plain Date first and then formats it. An empty slot gives null rather than an
   * empty string.
   */
  public String getSOL_FCHACOMPVALAsString() {
    java.sql.Timestamp timestamp = (java.sql.Timestamp)get(SOL_FCHACOMPVAL);
    if(timestamp != null) {
      java.util.Date date = new java.util.Date(timestamp.getTime());
      return timeStampFormatter.format(date);
    }
    return null;
  }

  public void setSOL_FCHAENTREGACTE(java.sql.Timestamp _SOL_FCHAENTREGACTE) {
    set(SOL_FCHAENTREGACTE, _SOL_FCHAENTREGACTE);
  }

  public java.sql.Timestamp getSOL_FCHAENTREGACTE() {
    return (java.sql.Timestamp)get(SOL_FCHAENTREGACTE);
  }

  /**
   * Declares ParseException, unlike the numeric AsString setters, which fail with the unchecked
   * NumberFormatException. Callers must handle the checked case.
   */
  public void setSOL_FCHAENTREGACTEAsString(String _SOL_FCHAENTREGACTE) throws ParseException{
    if(_SOL_FCHAENTREGACTE != null && _SOL_FCHAENTREGACTE.trim().length() != 0) {
      java.util.Date date = timeStampFormatter.parse(_SOL_FCHAENTREGACTE);
      java.sql.Timestamp timestamp = new java.sql.Timestamp(date.getTime());
      set(SOL_FCHAENTREGACTE, timestamp);
    } else
      set(SOL_FCHAENTREGACTE, null);
  }

  public String getSOL_FCHAENTREGACTEAsString() {
    java.sql.Timestamp timestamp = (java.sql.Timestamp)get(SOL_FCHAENTREGACTE);
    if(timestamp != null) {
      java.util.Date date = new java.util.Date(timestamp.getTime());
      return timeStampFormatter.format(date);
    }
    return null;
  }

  public void setSOL_DIASENTREGACTE(java.math.BigDecimal _SOL_DIASENTREGACTE) {
    set(SOL_DIASENTREGACTE, _SOL_DIASENTREGACTE);
  }

  public java.math.BigDecimal getSOL_DIASENTREGACTE() {
    return (java.math.BigDecimal)get(SOL_DIASENTREGACTE);
  }

  /**
   * Accepts fractional and negative text as well. For example, "-2.5" is stored unchanged, because
   * no range check is made.
   */
  public void setSOL_DIASENTREGACTEAsString(String _SOL_DIASENTREGACTE) {
    if(_SOL_DIASENTREGACTE != null && _SOL_DIASENTREGACTE.trim().length() != 0)
      set(SOL_DIASENTREGACTE, new java.math.BigDecimal(_SOL_DIASENTREGACTE));
    else
      set(SOL_DIASENTREGACTE, null);
  }

  public String getSOL_DIASENTREGACTEAsString() {
    return get(SOL_DIASENTREGACTE) == null ? null : get(SOL_DIASENTREGACTE).toString();
  }

  public void setSOL_AVALUOINICIAL(java.math.BigDecimal _SOL_AVALUOINICIAL) {
    set(SOL_AVALUOINICIAL, _SOL_AVALUOINICIAL);
  }

  public java.math.BigDecimal getSOL_AVALUOINICIAL() {
    return (java.math.BigDecimal)get(SOL_AVALUOINICIAL);
  }

  public void setSOL_AVALUOINICIALAsString(String _SOL_AVALUOINICIAL) {
    if(_SOL_AVALUOINICIAL != null && _SOL_AVALUOINICIAL.trim().length() != 0)
      set(SOL_AVALUOINICIAL, new java.math.BigDecimal(_SOL_AVALUOINICIAL));
    else
      set(SOL_AVALUOINICIAL, null);
  }

  public String getSOL_AVALUOINICIALAsString() {
    return get(SOL_AVALUOINICIAL) == null ? null : get(SOL_AVALUOINICIAL).toString();
  }

  public void setSOL_AVALUOFINAL(java.math.BigDecimal _SOL_AVALUOFINAL) {
    set(SOL_AVALUOFINAL, _SOL_AVALUOFINAL);
  }

  public java.math.BigDecimal getSOL_AVALUOFINAL() {
    return (java.math.BigDecimal)get(SOL_AVALUOFINAL);
  }

  public void setSOL_AVALUOFINALAsString(String _SOL_AVALUOFINAL) {
    if(_SOL_AVALUOFINAL != null && _SOL_AVALUOFINAL.trim().length() != 0)
      set(SOL_AVALUOFINAL, new java.math.BigDecimal(_SOL_AVALUOFINAL));
    else
      set(SOL_AVALUOFINAL, null);
  }

  public String getSOL_AVALUOFINALAsString() {
    return get(SOL_AVALUOFINAL) == null ? null : get(SOL_AVALUOFINAL).toString();
  }

  public void setVAL_ID(java.math.BigDecimal _VAL_ID) {
    set(VAL_ID, _VAL_ID);
  }

  public java.math.BigDecimal getVAL_ID() {
    return (java.math.BigDecimal)get(VAL_ID);
  }

  public void setVAL_IDAsString(String _VAL_ID) {
    if(_VAL_ID != null && _VAL_ID.trim().length() != 0)
      set(VAL_ID, new java.math.BigDecimal(_VAL_ID));
    else
      set(VAL_ID, null);
  }

  public String getVAL_IDAsString() {
    return get(VAL_ID) == null ? null : get(VAL_ID).toString();
  }

  public void setSOL_PROPIETARIO(String _SOL_PROPIETARIO) {
    set(SOL_PROPIETARIO, _SOL_PROPIETARIO);
  }

  public String getSOL_PROPIETARIO() {
    return (String)get(SOL_PROPIETARIO);
  }

  /**
   * Any BigDecimal is accepted, and no check ties this value to other columns.
   */
  public void setSOL_CONCARGOCC(java.math.BigDecimal _SOL_CONCARGOCC) {
    set(SOL_CONCARGOCC, _SOL_CONCARGOCC);
  }

  public java.math.BigDecimal getSOL_CONCARGOCC() {
    return (java.math.BigDecimal)get(SOL_CONCARGOCC);
  }

  public void setSOL_CONCARGOCCAsString(String _SOL_CONCARGOCC) {
    if(_SOL_CONCARGOCC != null && _SOL_CONCARGOCC.trim().length() != 0)
      set(SOL_CONCARGOCC, new java.math.BigDecimal(_SOL_CONCARGOCC));
    else
      set(SOL_CONCARGOCC, null);
  }

  public String getSOL_CONCARGOCCAsString() {
    return get(SOL_CONCARGOCC) == null ? null : get(SOL_CONCARGOCC).toString();
  }

  public void setSOL_NUMAVALUOS(java.math.BigDecimal _SOL_NUMAVALUOS) {
    set(SOL_NUMAVALUOS, _SOL_NUMAVALUOS);
  }

  public java.math.BigDecimal getSOL_NUMAVALUOS() {
    return (java.math.BigDecimal)get(SOL_NUMAVALUOS);
  }

  /**
   * A value such as "3" stores scale 0. "3.0" stores scale 1 and is written back with the decimal.
   */
  public void setSOL_NUMAVALUOSAsString(String _SOL_NUMAVALUOS) {
    if(_SOL_NUMAVALUOS != null && _SOL_NUMAVALUOS.trim().length() != 0)
      set(SOL_NUMAVALUOS, new java.math.BigDecimal(_SOL_NUMAVALUOS));
    else
      set(SOL_NUMAVALUOS, null);
  }

  public String getSOL_NUMAVALUOSAsString() {
    return get(SOL_NUMAVALUOS) == null ? null : get(SOL_NUMAVALUOS).toString();
  }

  public void setSOL_FCHAENTREGABANCO(java.sql.Timestamp _SOL_FCHAENTREGABANCO) {
    set(SOL_FCHAENTREGABANCO, _SOL_FCHAENTREGABANCO);
  }

  public java.sql.Timestamp getSOL_FCHAENTREGABANCO() {
    return (java.sql.Timestamp)get(SOL_FCHAENTREGABANCO);
  }

  /**
   * Leading or trailing spaces are not stripped before parsing. Whether they are accepted depends
   * on the inherited formatter.
   */
  public void setSOL_FCHAENTREGABANCOAsString(String _SOL_FCHAENTREGABANCO) throws ParseException{
    if(_SOL_FCHAENTREGABANCO != null && _SOL_FCHAENTREGABANCO.trim().length() != 0) {
      java.util.Date date = timeStampFormatter.parse(_SOL_FCHAENTREGABANCO);
      java.sql.Timestamp timestamp = new java.sql.Timestamp(date.getTime());
      set(SOL_FCHAENTREGABANCO, timestamp);
    } else
      set(SOL_FCHAENTREGABANCO, null);
  }

  /**
   * Each call formats afresh from the stored Timestamp, so the text depends on the formatter at
   * the time of the call.
   */
  public String getSOL_FCHAENTREGABANCOAsString() {
    java.sql.Timestamp timestamp = (java.sql.Timestamp)get(SOL_FCHAENTREGABANCO);
    if(timestamp != null) {
      java.util.Date date = new java.util.Date(timestamp.getTime());
      return timeStampFormatter.format(date);
    }
    return null;
  }

  public void setSOL_ESTATUS(java.math.BigDecimal _SOL_ESTATUS) {
    set(SOL_ESTATUS, _SOL_ESTATUS);
  }

  public java.math.BigDecimal getSOL_ESTATUS() {
    return (java.math.BigDecimal)get(SOL_ESTATUS);
  }

  /**
   * Null or blank text clears the status slot to null instead of raising an error.
   */
  public void setSOL_ESTATUSAsString(String _SOL_ESTATUS) {
    if(_SOL_ESTATUS != null && _SOL_ESTATUS.trim().length() != 0)
      set(SOL_ESTATUS, new java.math.BigDecimal(_SOL_ESTATUS));
    else
      set(SOL_ESTATUS, null);
  }

  public String getSOL_ESTATUSAsString() {
    return get(SOL_ESTATUS) == null ? null : get(SOL_ESTATUS).toString();
  }

  /**
   * The value is stored unchecked, with no trimming, length limit or conversion.
   */
  public void setSOL_FINAOTROS(String _SOL_FINAOTROS) {
    set(SOL_FINAOTROS, _SOL_FINAOTROS);
  }

  public String getSOL_FINAOTROS() {
    return (String)get(SOL_FINAOTROS);
  }

  public void setSOL_FCHAPRIMCOMCTE(java.sql.Timestamp _SOL_FCHAPRIMCOMCTE) {
    set(SOL_FCHAPRIMCOMCTE, _SOL_FCHAPRIMCOMCTE);
  }

  public java.sql.Timestamp getSOL_FCHAPRIMCOMCTE() {
    return (java.sql.Timestamp)get(SOL_FCHAPRIMCOMCTE);
  }

  /**
   * On a ParseException the previous value stays in the slot, because set is reached only after a
   * successful parse.
   */
  public void setSOL_FCHAPRIMCOMCTEAsString(String _SOL_FCHAPRIMCOMCTE) throws ParseException{
    if(_SOL_FCHAPRIMCOMCTE != null && _SOL_FCHAPRIMCOMCTE.trim().length() != 0) {
      java.util.Date date = timeStampFormatter.parse(_SOL_FCHAPRIMCOMCTE);
      java.sql.Timestamp timestamp = new java.sql.Timestamp(date.getTime());
      set(SOL_FCHAPRIMCOMCTE, timestamp);
    } else
      set(SOL_FCHAPRIMCOMCTE, null);
  }

  public String getSOL_FCHAPRIMCOMCTEAsString() {
    java.sql.Timestamp timestamp = (java.sql.Timestamp)get(SOL_FCHAPRIMCOMCTE);
    if(timestamp != null) {
      java.util.Date date = new java.util.Date(timestamp.getTime());
      return timeStampFormatter.format(date);
    }
    return null;
  }

  /**
   * The value is stored independently. Nothing here derives it from the tariff, discount or IVA
   * slots.
   */
  public void setSOL_COSTOPORAVALUO(java.math.BigDecimal _SOL_COSTOPORAVALUO) {
    set(SOL_COSTOPORAVALUO, _SOL_COSTOPORAVALUO);
  }

  public java.math.BigDecimal getSOL_COSTOPORAVALUO() {
    return (java.math.BigDecimal)get(SOL_COSTOPORAVALUO);
  }

  public void setSOL_COSTOPORAVALUOAsString(String _SOL_COSTOPORAVALUO) {
    if(_SOL_COSTOPORAVALUO != null && _SOL_COSTOPORAVALUO.trim().length() != 0)
      set(SOL_COSTOPORAVALUO, new java.math.BigDecimal(_SOL_COSTOPORAVALUO));
    else
      set(SOL_COSTOPORAVALUO, null);
  }

  public String getSOL_COSTOPORAVALUOAsString() {
    return get(SOL_COSTOPORAVALUO) == null ? null : get(SOL_COSTOPORAVALUO).toString();
  }

  public void setSOL_TARIFA(java.math.BigDecimal _SOL_TARIFA) {
    set(SOL_TARIFA, _SOL_TARIFA);
  }

  public java.math.BigDecimal getSOL_TARIFA() {
    return (java.math.BigDecimal)get(SOL_TARIFA);
  }

  public void setSOL_TARIFAAsString(String _SOL_TARIFA) {
    if(_SOL_TARIFA != null && _SOL_TARIFA.trim().length() != 0)
      set(SOL_TARIFA, new java.math.BigDecimal(_SOL_TARIFA));
    else
      set(SOL_TARIFA, null);
  }

  public String getSOL_TARIFAAsString() {
    return get(SOL_TARIFA) == null ? null : get(SOL_TARIFA).toString();
  }

  public void setSOL_TARIFABASE(java.math.BigDecimal _SOL_TARIFABASE) {
    set(SOL_TARIFABASE, _SOL_TARIFABASE);
  }

  public java.math.BigDecimal getSOL_TARIFABASE() {
    return (java.math.BigDecimal)get(SOL_TARIFABASE);
  }

  public void setSOL_TARIFABASEAsString(String _SOL_TARIFABASE) {
    if(_SOL_TARIFABASE != null && _SOL_TARIFABASE.trim().length() != 0)
      set(SOL_TARIFABASE, new java.math.BigDecimal(_SOL_TARIFABASE));
    else
      set(SOL_TARIFABASE, null);
  }

  public String getSOL_TARIFABASEAsString() {
    return get(SOL_TARIFABASE) == null ? null : get(SOL_TARIFABASE).toString();
  }

  public void setSOL_DESCUENTO(java.math.BigDecimal _SOL_DESCUENTO) {
    set(SOL_DESCUENTO, _SOL_DESCUENTO);
  }

  public java.math.BigDecimal getSOL_DESCUENTO() {
    return (java.math.BigDecimal)get(SOL_DESCUENTO);
  }

  public void setSOL_DESCUENTOAsString(String _SOL_DESCUENTO) {
    if(_SOL_DESCUENTO != null && _SOL_DESCUENTO.trim().length() != 0)
      set(SOL_DESCUENTO, new java.math.BigDecimal(_SOL_DESCUENTO));
    else
      set(SOL_DESCUENTO, null);
  }

  public String getSOL_DESCUENTOAsString() {
    return get(SOL_DESCUENTO) == null ? null : get(SOL_DESCUENTO).toString();
  }

  /**
   * Stores the given amount as is. No rate or rounding is applied here.
   */
  public void setSOL_IVA(java.math.BigDecimal _SOL_IVA) {
    set(SOL_IVA, _SOL_IVA);
  }

  public java.math.BigDecimal getSOL_IVA() {
    return (java.math.BigDecimal)get(SOL_IVA);
  }

  /**
   * Rounding is not applied. "16.005" keeps scale 3 exactly as written.
   */
  public void setSOL_IVAAsString(String _SOL_IVA) {
    if(_SOL_IVA != null && _SOL_IVA.trim().length() != 0)
      set(SOL_IVA, new java.math.BigDecimal(_SOL_IVA));
    else
      set(SOL_IVA, null);
  }

  public String getSOL_IVAAsString() {
    return get(SOL_IVA) == null ? null : get(SOL_IVA).toString();
  }

  public void setSOL_ANTICIPO(java.math.BigDecimal _SOL_ANTICIPO) {
    set(SOL_ANTICIPO, _SOL_ANTICIPO);
  }

  public java.math.BigDecimal getSOL_ANTICIPO() {
    return (java.math.BigDecimal)get(SOL_ANTICIPO);
  }

  public void setSOL_ANTICIPOAsString(String _SOL_ANTICIPO) {
    if(_SOL_ANTICIPO != null && _SOL_ANTICIPO.trim().length() != 0)
      set(SOL_ANTICIPO, new java.math.BigDecimal(_SOL_ANTICIPO));
    else
      set(SOL_ANTICIPO, null);
  }

  public String getSOL_ANTICIPOAsString() {
    return get(SOL_ANTICIPO) == null ? null : get(SOL_ANTICIPO).toString();
  }

  public void setSOL_IDPREVIA(java.math.BigDecimal _SOL_IDPREVIA) {
    set(SOL_IDPREVIA, _SOL_IDPREVIA);
  }

  public java.math.BigDecimal getSOL_IDPREVIA() {
    return (java.math.BigDecimal)get(SOL_IDPREVIA);
  }

  /**
   * Blank text clears the slot. This lets a form field left empty remove an earlier value instead
   * of failing.
   */
  public void setSOL_IDPREVIAAsString(String _SOL_IDPREVIA) {
    if(_SOL_IDPREVIA != null && _SOL_IDPREVIA.trim().length() != 0)
      set(SOL_IDPREVIA, new java.math.BigDecimal(_SOL_IDPREVIA));
    else
      set(SOL_IDPREVIA, null);
  }

  public String getSOL_IDPREVIAAsString() {
    return get(SOL_IDPREVIA) == null ? null : get(SOL_IDPREVIA).toString();
  }

  public void setVAL_IDPRE(java.math.BigDecimal _VAL_IDPRE) {
    set(VAL_IDPRE, _VAL_IDPRE);
  }

  public java.math.BigDecimal getVAL_IDPRE() {
    return (java.math.BigDecimal)get(VAL_IDPRE);
  }

  /**
   * As with every numeric AsString setter, the text must already be trimmed. For example, "7 "
   * throws NumberFormatException.
   */
  public void setVAL_IDPREAsString(String _VAL_IDPRE) {
    if(_VAL_IDPRE != null && _VAL_IDPRE.trim().length() != 0)
      set(VAL_IDPRE, new java.math.BigDecimal(_VAL_IDPRE));
    else
      set(VAL_IDPRE, null);
  }

  /**
   * Each call re-reads the slot for both the null test and the toString call.
   */
  public String getVAL_IDPREAsString() {
    return get(VAL_IDPRE) == null ? null : get(VAL_IDPRE).toString();
  }

  public void setSOL_FCHALIBERACION(java.sql.Timestamp _SOL_FCHALIBERACION) {
    set(SOL_FCHALIBERACION, _SOL_FCHALIBERACION);
  }

  public java.sql.Timestamp getSOL_FCHALIBERACION() {
    return (java.sql.Timestamp)get(SOL_FCHALIBERACION);
  }

  /**
   * Both the empty case and the parsed case call set, so this method always overwrites the slot
   * unless parsing throws.
   */
  public void setSOL_FCHALIBERACIONAsString(String _SOL_FCHALIBERACION) throws ParseException{
    if(_SOL_FCHALIBERACION != null && _SOL_FCHALIBERACION.trim().length() != 0) {
      java.util.Date date = timeStampFormatter.parse(_SOL_FCHALIBERACION);
      java.sql.Timestamp timestamp = new java.sql.Timestamp(date.getTime());
      set(SOL_FCHALIBERACION, timestamp);
    } else
      set(SOL_FCHALIBERACION, null);
  }

  /**
   * Gives the same null for an unset slot as for one explicitly cleared with blank text, so the
   * two cannot be told apart from the result.
   */
  public String getSOL_FCHALIBERACIONAsString() {
    java.sql.Timestamp timestamp = (java.sql.Timestamp)get(SOL_FCHALIBERACION);
    if(timestamp != null) {
      java.util.Date date = new java.util.Date(timestamp.getTime());
      return timeStampFormatter.format(date);
    }
    return null;
  }

  public void setSOL_FCHASIGVAL(java.sql.Timestamp _SOL_FCHASIGVAL) {
    set(SOL_FCHASIGVAL, _SOL_FCHASIGVAL);
  }

  public java.sql.Timestamp getSOL_FCHASIGVAL() {
    return (java.sql.Timestamp)get(SOL_FCHASIGVAL);
  }

  /**
   * The parsed Date is wrapped in a new Timestamp, so the slot holds a Timestamp as attribClass
   * requires, not the Date returned by the formatter.
   */
  public void setSOL_FCHASIGVALAsString(String _SOL_FCHASIGVAL) throws ParseException{
    if(_SOL_FCHASIGVAL != null && _SOL_FCHASIGVAL.trim().length() != 0) {
      java.util.Date date = timeStampFormatter.parse(_SOL_FCHASIGVAL);
      java.sql.Timestamp timestamp = new java.sql.Timestamp(date.getTime());
      set(SOL_FCHASIGVAL, timestamp);
    } else
      set(SOL_FCHASIGVAL, null);
  }

  /**
   * Formatting goes through a plain Date built from the milliseconds, so the output never depends
   * on the Timestamp's own toString layout.
   */
  public String getSOL_FCHASIGVALAsString() {
    java.sql.Timestamp timestamp = (java.sql.Timestamp)get(SOL_FCHASIGVAL);
    if(timestamp != null) {
      java.util.Date date = new java.util.Date(timestamp.getTime());
      return timeStampFormatter.format(date);
    }
    return null;
  }

  /**
   * The last slot, index 51. Blank text is kept as given, since string columns have no
   * blank-to-null rule.
   */
  public void setSOL_USERASIGVAL(String _SOL_USERASIGVAL) {
    set(SOL_USERASIGVAL, _SOL_USERASIGVAL);
  }

  /**
   * Casts slot 51, the final entry of attribClass, to String.
   */
  public String getSOL_USERASIGVAL() {
    return (String)get(SOL_USERASIGVAL);
  }

}
