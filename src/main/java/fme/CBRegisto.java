package fme;

import java.util.Vector;

/**
 * Registo de campos (CHCampo) de uma secção do formulário, gravado no ficheiro como um elemento
 * por campo.
 */
class CBRegisto implements XMLDataHandler {
	String tag = "";
	boolean started = false;
	Vector Campos = new Vector();

	CBRegisto() {
	}

	// Registo simples com um campo por nome, já iniciado
	CBRegisto(String tag, String... campos) {
		this.tag = tag;
		for (String c : campos) Campos.add(new CHCampo(c, this));
		started = true;
	}

	public String getPagina() {
		return "";
	}

	CHCampo getByName(String tag) {
		for (int i = 0; i < Campos.size(); i++) {
			CHCampo c = (CHCampo) Campos.elementAt(i);
			if (c.tag.equals(tag)) return c;
		}
		return null;
	}

	void extract() {
		for (int i = 0; i < Campos.size(); i++) ((CHCampo) Campos.elementAt(i)).extract();
	}

	boolean isEmpty() {
		extract();
		for (int i = 0; i < Campos.size(); i++)
			if (!((CHCampo) Campos.elementAt(i)).isEmpty()) return false;
		return true;
	}

	// Chamado depois de o utilizador (ou a leitura do ficheiro) alterar o campo tag
	void on_update(String tag) {
	}

	// Chamado depois de um ficheiro ser aberto
	void after_open() {
	}

	public void Clear() {
		for (int i = 0; i < Campos.size(); i++) ((CHCampo) Campos.elementAt(i)).setStringValue("");
	}

	public String xmlPrint() {
		extract();
		String xml = "";
		for (int i = 0; i < Campos.size(); i++) {
			CHCampo c = (CHCampo) Campos.elementAt(i);
			xml += _lib.xml_encode(c.tag, c.v);
		}
		return xml;
	}

	public void xmlBegin(String path) {
	}

	public void xmlValue(String tag, String v) {
		CHCampo c = getByName(tag);
		if (c == null) return;
		c.setStringValue(v);
		on_update(tag);
	}
}
