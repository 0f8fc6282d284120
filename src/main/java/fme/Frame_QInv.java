/*
 * Builds a page with one bordered block: the investment table, its add, insert and delete row
 * buttons that forward to CBData.QInv, and an Excel export button. The constructor calls
 * initialize, which builds the content pane and then the panel; the panel sets the y and h that
 * getSize reads. The tag from set_params gives the caption for printing and validation. clear_page
 * empties the table and recomputes the project totals from it before lowering CBData.clear_pg.
 */
package fme;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.print.PageFormat;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Page with the investment table (CBData.QInv). The table is wider than the page and scrolls
 * sideways.
 */
public class Frame_QInv extends JInternalFrame implements Pagina_Base {
	private static final long serialVersionUID = 1L;
	/**
	 * Stays null until print_page runs; print uses it.
	 */
	CHPrint print_handler;
	private JPanel jContentPane = null;
	private JLabel jLabel_Titulo = null;
	private JLabel jLabel_PT2020 = null;

	private JPanel jPanel_QInv = null;
	private JLabel jLabel_QInv = null;
	private JScrollPane jScrollPane_QInv = null;
	private JTable_Tip jTable_QInv = null;
	private JButton jButton_QInvAdd = null;
	private JButton jButton_QInvIns = null;
	private JButton jButton_QInvDel = null;

	/**
	 * Set once by getJPanel_QInv to 50 and 315, so getSize reports a height of 50 + 315 + 10 =
	 * 375.
	 */
	int y = 0;
	int h = 0;
	String tag = "";

	public Frame_QInv() {
		super();
		initialize();
	}

	public Dimension getSize() {
		return new Dimension(fmeApp.width - 30, y + h + 10);
	}

	/**
	 * Shifts c up by n pixels and keeps its x and size.
	 */
	void up_component(Component c, int n) {
		Rectangle r = c.getBounds();
		r.y -= n;
		c.setBounds(r);
	}

	public void tirar_titulo() {
		jLabel_Titulo.setVisible(false);
		jLabel_PT2020.setVisible(false);
		// The single panel moves up 40 pixels into the space the hidden labels leave.
		up_component(jPanel_QInv, 40);
	}

	public void set_params(String _tag, HashMap params) {
		// Only the tag is kept; params is not read.
		tag = _tag;
	}

	private void initialize() {
		this.setSize(fmeApp.width, 1000);
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		this.getContentPane().setLayout(null);
		this.setDebugGraphicsOptions(0);
		this.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jLabel_PT2020 = new Label2020();
			jLabel_Titulo = new LabelTitulo("DADOS DO PROJETO");
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBackground(Color.WHITE);
			jContentPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			jContentPane.add(jLabel_Titulo, null);
			jContentPane.add(jLabel_PT2020, null);
			jContentPane.add(getJPanel_QInv(), null);
		}
		return jContentPane;
	}

	public JPanel getJPanel_QInv() {
		if (jPanel_QInv == null) {
			jButton_QInvAdd = new JButton(fmeComum.novaLinha);
			jButton_QInvAdd.addMouseListener(new java.awt.event.MouseAdapter() { public void mouseClicked(java.awt.event.MouseEvent e) { jButton_QInvAdd_mouseClicked(e);}});
			jButton_QInvAdd.setToolTipText("Nova Linha");
			// The buttons sit 40 pixels apart, and the delete button ends at width-75, level with
			// the scroll pane's right edge.
			jButton_QInvAdd.setBounds(new Rectangle(fmeApp.width - 90 - 15 - 80, 11, 30, 22));
			jButton_QInvIns = new JButton(fmeComum.inserirLinha);
			jButton_QInvIns.addMouseListener(new java.awt.event.MouseAdapter() { public void mouseClicked(java.awt.event.MouseEvent e) { jButton_QInvIns_mouseClicked(e);}});
			jButton_QInvIns.setToolTipText("Inserir Linha");
			jButton_QInvIns.setBounds(new Rectangle(fmeApp.width - 90 - 15 - 40, 11, 30, 22));
			jButton_QInvDel = new JButton(fmeComum.apagarLinha);
			jButton_QInvDel.addMouseListener(new java.awt.event.MouseAdapter() { public void mouseClicked(java.awt.event.MouseEvent e) { jButton_QInvDel_mouseClicked(e);}});
			jButton_QInvDel.setToolTipText("Apagar Linha");
			jButton_QInvDel.setBounds(new Rectangle(fmeApp.width - 90 - 15 - 0, 11, 30, 22));
			jLabel_QInv = new JLabel();
			jLabel_QInv.setBounds(new Rectangle(12, 10, 400, 18));
			jLabel_QInv.setText("Quadro de Investimentos");
			jLabel_QInv.setFont(fmeComum.letra_bold);
			jPanel_QInv = new JPanel();
			jPanel_QInv.setLayout(null);
			jPanel_QInv.setOpaque(false);
			jPanel_QInv.setName("QInv_Quadro");
			// 50 leaves room above the panel for the title labels.
			y = 50; h = 315;
			jPanel_QInv.setBounds(new Rectangle(15, y, fmeApp.width - 60, h));
			jPanel_QInv.setBorder(fmeComum.blocoBorder);
			jPanel_QInv.add(jLabel_QInv, null);
			jPanel_QInv.add(jButton_QInvAdd, null);
			jPanel_QInv.add(jButton_QInvIns, null);
			jPanel_QInv.add(jButton_QInvDel, null);
			// jPanel_QInv is assigned before this call, because getJTable_QInv adds the Excel
			// button to it.
			jPanel_QInv.add(getJScrollPane_QInv(), null);
		}
		return jPanel_QInv;
	}

	public JScrollPane getJScrollPane_QInv() {
		if (jScrollPane_QInv == null) {
			jScrollPane_QInv = new JScrollPane();
			jScrollPane_QInv.setName("QInv_ScrollPane");
			// Bounds first: the table and CBTabela_QInv read this width. The height holds the
			// one header row CBTabela_QInv sets, a few rows and the horizontal scroll bar.
			jScrollPane_QInv.setBounds(new Rectangle(15, 35, fmeApp.width - 90, 260));
			jScrollPane_QInv.setViewportView(getJTable_QInv());
			// The horizontal bar lets the wide table scroll sideways. The vertical bar is always
			// shown, so the viewport width stays the same as rows are added.
			jScrollPane_QInv.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			jScrollPane_QInv.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		}
		return jScrollPane_QInv;
	}

	public JTable getJTable_QInv() {
		if (jTable_QInv == null) {
			// Tooltip lines wrap at 50 characters; the preferred viewport width is the pane width
			// set just before.
			jTable_QInv = new JTable_Tip(50, jScrollPane_QInv.getWidth());
			// FreguesiaCellEditor filters the estab combo by this name.
			jTable_QInv.setName("QInv_Tabela");
			// The 14 by 14 Excel button goes at x width-225, y 11, to the left of the row buttons.
			jTable_QInv.addExcelButton(jPanel_QInv, fmeApp.width - 90 - 15 - 120, 11, 14);
		}
		return jTable_QInv;
	}

	void jButton_QInvAdd_mouseClicked(MouseEvent e) {
		// Each row button only forwards to CBData.QInv.
		CBData.QInv.on_add_row();
	}

	void jButton_QInvIns_mouseClicked(MouseEvent e) {
		CBData.QInv.on_ins_row();
	}

	void jButton_QInvDel_mouseClicked(MouseEvent e) {
		CBData.QInv.on_del_row();
	}

	public void print_page() {
		String caption = fmeApp.Paginas.getCaption(tag);
		print_handler = new CHPrint(this);
		print_handler.start();
		// dx_expand is the part of the table hidden to the right of the pane. Adding it to the
		// panel width makes the print cover the full table before the 5% margin is applied.
		print_handler.dx_expand = jTable_QInv.getWidth() - jScrollPane_QInv.getWidth();
		int w = jPanel_QInv.getWidth() + print_handler.dx_expand;
		print_handler.scaleToWidth((int)(1.05 * w));
		print_handler.margem_x = 10;
		print_handler.margem_y = 50;
		print_handler.header = _lib.get_titulo(caption);
		print_handler.footer_medida = fmeComum.title;
		print_handler.footer_pag = _lib.get_pagina(caption);
		// The footer shows the "nome" field of CBData.Promotor.
		print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
		print_handler.print_page();
	}

	public int print(Graphics g, PageFormat pf, int pageIndex) {
		// Relies on the handler built by the last print_page call.
		return print_handler.print(g, pf, pageIndex);
	}

	public void clear_page() {
		CBData.clear_pg = true;
		// Both Clear and calc_dados_projecto run while clear_pg is still true.
		CBData.QInv.Clear();
		// os totais do projeto seguem o quadro vazio
		CBData.QInv.calc_dados_projecto();
		CBData.clear_pg = false;
	}

	public CHValid_Grp validar_pg() {
		CHValid_Grp grp = new CHValid_Grp(fmeApp.Paginas.getCaption(tag));
		// The page's checks come from CBData.QInv.validar, grouped under the page caption.
		grp.add_grp(CBData.QInv.validar(null));
		return grp;
	}

}
