package fme;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.border.Border;

/**
 * Icons, fonts, border and title shared by the pages. The row buttons' icons ship no art: they are
 * blank 16x16 images and the buttons are told apart by their tooltips.
 */
class fmeComum {
	static Icon novaLinha = icone_vazio();
	static Icon inserirLinha = icone_vazio();
	static Icon apagarLinha = icone_vazio();

	static Font letra = new Font("Dialog", Font.PLAIN, 12);
	static Font letra_bold = new Font("Dialog", Font.BOLD, 12);
	static Font letra_pequena = new Font("Dialog", Font.PLAIN, 10);

	static Border blocoBorder = BorderFactory.createLineBorder(Color.GRAY);

	// Printed in the footer of every sheet.
	static String title = "Formul\u00e1rio de Candidatura";

	static Icon icone_vazio() {
		return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
	}
}
