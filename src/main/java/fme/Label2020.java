package fme;

import javax.swing.JLabel;

/**
 * Place of the programme's logo at the top right of a page. No art ships with the program, so it
 * stays blank.
 */
class Label2020 extends JLabel {
	private static final long serialVersionUID = 1L;

	Label2020() {
		setBounds(fmeApp.width - 200, 10, 150, 40);
	}
}
