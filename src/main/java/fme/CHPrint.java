package fme;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;

import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

/**
 * Prints a page: its content scaled so that a given width fills the sheet, over as many sheets as
 * its height needs, with the header at the top and the footers at the bottom of each sheet.
 */
class CHPrint implements Printable {
	JInternalFrame pagina;
	Container conteudo;
	// Extent of the page's blocks.
	Rectangle area;
	// How much wider a table is than its scroll pane: while printing, such panes and their blocks
	// are widened by this much so the hidden part shows.
	int dx_expand = 0;
	int largura = 0;
	int margem_x = 0;
	int margem_y = 0;
	String header = "";
	String footer_medida = "";
	String footer_pag = "";
	String footer_promotor = "";

	CHPrint(JInternalFrame pagina) {
		this.pagina = pagina;
	}

	/**
	 * Sizes and lays out the page's content, so that it prints (and its sizes can be read) even
	 * when the page was never shown.
	 */
	void start() {
		conteudo = pagina.getContentPane();
		area = new Rectangle();
		for (Component c : conteudo.getComponents())
			if (c.isVisible())
				area = area.union(c.getBounds());
		conteudo.setSize(Math.max(conteudo.getWidth(), area.width), Math.max(conteudo.getHeight(), area.height));
		layout(conteudo);
	}

	static void layout(Component c) {
		if (c instanceof Container) {
			((Container) c).doLayout();
			for (Component k : ((Container) c).getComponents())
				layout(k);
		}
	}

	// The width w of the page fills the width of the sheet.
	void scaleToWidth(int w) {
		largura = w;
	}

	void print_page() {
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPrintable(this);
		if (job.printDialog()) {
			try {
				job.print();
			} catch (PrinterException e) {
				JOptionPane.showMessageDialog(pagina, e.getCause() == null ? e.toString() : e + "\n" + e.getCause(), "Imprimir", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	public int print(Graphics g, PageFormat pf, int pageIndex) {
		Graphics2D g2 = (Graphics2D) g;
		FontMetrics fm = g2.getFontMetrics(fmeComum.letra_pequena);
		int lh = fm.getHeight();
		double iw = pf.getImageableWidth();
		double ih = pf.getImageableHeight();
		// The header sits above the content, the two footer lines below it.
		double topo = Math.max(margem_y, 2 * lh);
		double corpo = ih - topo - 3 * lh;
		double escala = (iw - margem_x) / (largura > 0 ? largura : area.width);
		int folhas = (int) Math.ceil(area.height * escala / corpo);
		if (pageIndex >= folhas)
			return NO_SUCH_PAGE;

		g2.translate(pf.getImageableX(), pf.getImageableY());
		g2.setColor(Color.BLACK);
		g2.setFont(fmeComum.letra_bold);
		g2.drawString(header, margem_x, g2.getFontMetrics().getAscent());
		g2.setFont(fmeComum.letra_pequena);
		int y = (int) ih - 2 * lh + fm.getAscent();
		g2.drawString(footer_medida, 0, y);
		g2.drawString(footer_pag, (int) (iw - fm.stringWidth(footer_pag)) / 2, y);
		g2.drawString(footer_promotor, (int) iw - fm.stringWidth(footer_promotor), y);
		String pag = "P\u00e1g. " + (pageIndex + 1);
		g2.drawString(pag, (int) iw - fm.stringWidth(pag), y + lh);

		Graphics2D gc = (Graphics2D) g2.create();
		gc.translate(margem_x, topo);
		gc.clip(new Rectangle2D.Double(0, 0, iw - margem_x, corpo));
		gc.scale(escala, escala);
		gc.translate(0, -pageIndex * corpo / escala);
		ArrayList<Component> largos = new ArrayList<Component>();
		if (dx_expand > 0) {
			largos.add(conteudo);
			alargaveis(conteudo, largos);
		}
		for (Component c : largos)
			c.setSize(c.getWidth() + dx_expand, c.getHeight());
		layout(conteudo);
		conteudo.print(gc);
		for (Component c : largos)
			c.setSize(c.getWidth() - dx_expand, c.getHeight());
		layout(conteudo);
		gc.dispose();
		return PAGE_EXISTS;
	}

	// Gathers the scroll panes whose view is wider than them, and their blocks.
	static void alargaveis(Container c, ArrayList<Component> l) {
		for (Component k : c.getComponents()) {
			if (k instanceof JScrollPane) {
				Component v = ((JScrollPane) k).getViewport().getView();
				if (v != null && v.getWidth() > k.getWidth()) {
					l.add(k);
					if (!l.contains(c))
						l.add(c);
				}
			} else if (k instanceof Container)
				alargaveis((Container) k, l);
		}
	}
}
