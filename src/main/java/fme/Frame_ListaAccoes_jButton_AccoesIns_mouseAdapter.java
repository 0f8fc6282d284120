/*
 * Mouse listener that forwards each click to its Frame_ListaAccoes, through
 * jButton_AccoesIns_mouseClicked, and holds no other state.
 */
package fme;

import java.awt.event.MouseEvent;

class Frame_ListaAccoes_jButton_AccoesIns_mouseAdapter extends java.awt.event.MouseAdapter {
	Frame_ListaAccoes adaptee;

	Frame_ListaAccoes_jButton_AccoesIns_mouseAdapter(Frame_ListaAccoes adaptee) {
		this.adaptee = adaptee;
	}

	public void mouseClicked(MouseEvent e) {
		adaptee.jButton_AccoesIns_mouseClicked(e);
	}
}
