package fme;

/**
 * Um campo de um CBRegisto: o valor v, guardado como texto.
 */
class CHCampo {
	String tag;
	String v = "";
	CBRegisto reg;

	CHCampo(String tag, CBRegisto reg) {
		this.tag = tag;
		this.reg = reg;
	}

	void setStringValue(String s) {
		v = s == null ? "" : s;
	}

	String getStringValue() {
		extract();
		return v;
	}

	double valueAsDouble() {
		return _lib.to_double(getStringValue());
	}

	boolean isEmpty() {
		return v.trim().length() == 0;
	}

	// Lê o valor do componente do ecrã; um campo sem componente já guarda o valor em v
	void extract() {
	}
}
