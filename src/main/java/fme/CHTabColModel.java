package fme;

/**
 * One column of a CBTabela: tag (XML and code name), title, written to the XML file, edited by the
 * user, shown in the table, and the check (CFLib) a typed value must pass.
 */
class CHTabColModel {
	String col_tag;
	String col_name;
	boolean xml;
	boolean editable;
	boolean visible;
	String validador;
	boolean is_check = false;
	boolean disable_row_calc = false;

	CHTabColModel(String col_tag, String col_name, boolean xml, boolean editable, boolean visible, String validador) {
		this.col_tag = col_tag;
		this.col_name = col_name;
		this.xml = xml;
		this.editable = editable;
		this.visible = visible;
		this.validador = validador;
	}
}
