/*
 * Keeps a single choice among check boxes that share one ButtonGroup, each box standing for the
 * entry of valores at the same index, so boxes must be added in that order. A click reads the
 * selection back into v and then notifies the record. setStringValue selects the matching box, or
 * the dummy box when there is one.
 */
package fme;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;

/**
 * Opção única entre várias caixas: escolher uma desmarca as outras. A caixa escondida dummy
 * pertence ao mesmo grupo e marca "nenhuma escolha".
 */
class CHCampo_Opt extends CHCampo {
	String[] valores;
	Vector<JCheckBox> caixas = new Vector<JCheckBox>();
	ButtonGroup grupo = new ButtonGroup();
	JCheckBox dummy = null;

	CHCampo_Opt(String tag, String[] valores, CBRegisto reg) {
		super(tag, reg);
		this.valores = valores;
	}

	void addComponent(JCheckBox cb) {
		caixas.add(cb);
		grupo.add(cb);
		cb.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Runs before on_update, so the record sees the new value.
				extract();
				reg.on_update(tag);
			}
		});
	}

	void setStringValue(String s) {
		super.setStringValue(s);
		for (int i = 0; i < caixas.size(); i++)
			if (valores[i].equals(v)) {
				caixas.elementAt(i).setSelected(true);
				return;
			}
		// Selecting dummy inside the group deselects every real box.
		if (dummy != null) {
			grupo.add(dummy);
			dummy.setSelected(true);
		} else
			grupo.clearSelection();
	}

	void extract() {
		v = "";
		for (int i = 0; i < caixas.size(); i++)
			if (caixas.elementAt(i).isSelected()) v = valores[i];
	}
}
