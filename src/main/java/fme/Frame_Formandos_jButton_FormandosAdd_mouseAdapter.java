/*
 * Mouse listener that forwards each click to its Frame_Formandos, through
 * jButton_FormandosAdd_mouseClicked, and holds no other state.
 */
package fme;

import java.awt.event.MouseEvent;

class Frame_Formandos_jButton_FormandosAdd_mouseAdapter extends java.awt.event.MouseAdapter {
	Frame_Formandos adaptee;

	Frame_Formandos_jButton_FormandosAdd_mouseAdapter(Frame_Formandos adaptee) {
		this.adaptee = adaptee;
	}

	public void mouseClicked(MouseEvent e) {
		adaptee.jButton_FormandosAdd_mouseClicked(e);
	}
}
