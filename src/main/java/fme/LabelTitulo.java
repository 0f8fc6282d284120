package fme;

import java.awt.Font;

import javax.swing.JLabel;

/**
 * Bold title at the top left of a page.
 */
class LabelTitulo extends JLabel {
	private static final long serialVersionUID = 1L;

	LabelTitulo(String text) {
		super(text);
		setFont(fmeComum.letra_bold.deriveFont(Font.BOLD, 16f));
		setBounds(15, 10, 500, 30);
	}
}
