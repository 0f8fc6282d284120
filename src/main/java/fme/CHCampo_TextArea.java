package fme;

import javax.swing.JTextArea;

/**
 * Campo de texto ligado a uma JTextArea da página.
 */
class CHCampo_TextArea extends CHCampo {
	JTextArea jcomp;

	CHCampo_TextArea(String tag, JTextArea jcomp, CBRegisto reg) {
		super(tag, reg);
		this.jcomp = jcomp;
	}

	void setStringValue(String s) {
		super.setStringValue(s);
		jcomp.setText(v);
		jcomp.setCaretPosition(0);
	}

	void extract() {
		v = jcomp.getText();
	}
}
