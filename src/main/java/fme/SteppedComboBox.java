package fme;

import java.awt.Dimension;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Combo box whose list can open wider than the combo itself, for table cells narrower than their
 * texts. With a popup width of 0 or less the list keeps the combo's width.
 */
class SteppedComboBox extends JComboBox implements PopupMenuListener {
	private static final long serialVersionUID = 1L;
	int popupWidth;

	public void setPopupWidth(int width) {
		popupWidth = width;
	}

	/**
	 * Listens to the look and feel's popup itself: it fires just after the popup sized its list
	 * to the combo and before it opens.
	 */
	public void updateUI() {
		super.updateUI();
		Object popup = getUI().getAccessibleChild(this, 0);
		if (popup instanceof JPopupMenu)
			((JPopupMenu) popup).addPopupMenuListener(this);
	}

	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
		if (popupWidth <= 0)
			return;
		JComponent scroll = (JComponent) ((JPopupMenu) e.getSource()).getComponent(0);
		Dimension d = scroll.getPreferredSize();
		d.width = Math.max(popupWidth, getWidth());
		scroll.setPreferredSize(d);
		scroll.setMaximumSize(d);
	}

	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
	}

	public void popupMenuCanceled(PopupMenuEvent e) {
	}
}
