/*
 * Builds a page of three bordered blocks stacked top to bottom at fixed positions. The first holds
 * the market-activity table, with buttons that add, insert and delete rows of CBData.Mercados and
 * an Excel export button. The other two hold the national/international table and the by-country
 * table, which have no row buttons. The constructor calls initialize, which builds the content
 * pane; that getter calls the three panel getters in order, each advancing the shared y and h, and
 * getSize reports the height they end at. The tag from set_params gives the caption for printing
 * and validation, and clear_page recomputes both result tables after emptying the first one.
 */
package fme;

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
 * Market activity (CBData.Mercados) and its two results, recomputed from it: the national /
 * international shares (CBData.Mercados2) and the shares by country (CBData.Mercados3).
 */
public class Frame_Mercados extends JInternalFrame implements Pagina_Base {
	private static final long serialVersionUID = 1L;
	/**
	 * A new handler is made by each print_page call and then used by print, so it stays null until
	 * the first print_page.
	 */
	CHPrint print_handler;

	private JPanel jContentPane = null;
	private JLabel jLabel_Titulo = null;
	private JLabel jLabel_PT2020 = null;

	private JPanel 			jPanel_Mercados = null;
	private JLabel 			jLabel_Mercados = null;
	private JScrollPane 	jScrollPane_Mercados = null;
	private JTable_Tip 		jTable_Mercados = null;
	private JButton 		jButton_MercadosAdd = null;
	private JButton 		jButton_MercadosIns = null;
	private JButton 		jButton_MercadosDel = null;

	private JPanel 			jPanel_Mercados2 = null;
	private JLabel 			jLabel_Mercados2 = null;
	private JScrollPane 	jScrollPane_Mercados2 = null;
	private JTable_Tip 		jTable_Mercados2 = null;

	private JPanel 			jPanel_Mercados3 = null;
	private JLabel 			jLabel_Mercados3 = null;
	private JScrollPane 	jScrollPane_Mercados3 = null;
	private JTable_Tip 		jTable_Mercados3 = null;

	// Set by CBTabela_Mercados.initialize
	public CBTabela_Mercados cbd_mercados = null;

	/**
	 * y is the top of the panel placed last and h is its height. The panel getters set them to
	 * 50/250, then 310/160, then 480/210, so getSize reports a height of 480 + 210 + 10 = 700.
	 */
	int y = 0, h = 0;
	/**
	 * Tag stored by set_params; print_page and validar_pg look up the page caption with it.
	 */
	String tag = "";

	public Frame_Mercados() {
		super();
		initialize();
	}

	public Dimension getSize() {
		// The height ends 10 pixels below the last panel, whatever height initialize gave the
		// frame.
		return(new Dimension(fmeApp.width, y+h+10));
		}

	void up_component(Component c, int n) {
		// Shifts c up by n pixels and keeps its x and size; a negative n would move it down.
		Rectangle r = c.getBounds();
		r.y -= n;
		c.setBounds(r);
		}

	public void tirar_titulo() {
		jLabel_Titulo.setVisible(false);
		jLabel_PT2020.setVisible(false);
		// All three panels move up by the same 40 pixels, so the 10-pixel gaps between them are
		// kept.
		up_component(jPanel_Mercados, 40);
		up_component(jPanel_Mercados2, 40);
		up_component(jPanel_Mercados3, 40);
		}

	public void set_params(String _tag, HashMap params) {
		// Only the tag is kept; params is not read.
		tag = _tag;
		}

	private void initialize() {
		// The 1000 height is only a starting size; getSize reports the laid-out height.
		this.setSize(fmeApp.width, 1000);
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		// With no layout manager, each child is placed only by the bounds its getter gives it.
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
			jContentPane.setOpaque(false);
			jContentPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			jContentPane.add(jLabel_Titulo, null);
			jContentPane.add(jLabel_PT2020, null);
			// Order matters: each block is placed below the previous one.
			jContentPane.add(getJPanel_Mercados(), null);
			jContentPane.add(getJPanel_Mercados2(), null);
			jContentPane.add(getJPanel_Mercados3(), null);
			}
		return jContentPane;
		}

	//------------------------------------
	// Mercados
	//------------------------------------

	public JPanel getJPanel_Mercados() {
		if (jPanel_Mercados == null) {
			jButton_MercadosAdd = new JButton(fmeComum.novaLinha);
			jButton_MercadosAdd.addMouseListener(new java.awt.event.MouseAdapter() { public void mouseClicked(java.awt.event.MouseEvent e) { jButton_MercadosAdd_mouseClicked(e);}});
			jButton_MercadosAdd.setToolTipText("Nova Linha");
			// The three row buttons sit 40 pixels apart, at width-185, width-145 and width-105.
			// The last one is 30 wide, so it ends at width-75, the right edge of the scroll pane
			// (15 + width-90).
			jButton_MercadosAdd.setBounds(new Rectangle(fmeApp.width-90-15-80, 11, 30, 22));

			jButton_MercadosIns = new JButton(fmeComum.inserirLinha);
			jButton_MercadosIns.addMouseListener(new java.awt.event.MouseAdapter() { public void mouseClicked(java.awt.event.MouseEvent e) { jButton_MercadosIns_mouseClicked(e);}});
			jButton_MercadosIns.setToolTipText("Inserir Linha");
			jButton_MercadosIns.setBounds(new Rectangle(fmeApp.width-90-15-40, 11, 30, 22));

			jButton_MercadosDel = new JButton(fmeComum.apagarLinha);
			jButton_MercadosDel.addMouseListener(new java.awt.event.MouseAdapter() { public void mouseClicked(java.awt.event.MouseEvent e) { jButton_MercadosDel_mouseClicked(e);}});
			jButton_MercadosDel.setToolTipText("Apagar Linha");
			jButton_MercadosDel.setBounds(new Rectangle(fmeApp.width-90-15-0, 11, 30, 22));

			jLabel_Mercados = new JLabel();
			jLabel_Mercados.setBounds(new Rectangle(12, 10, 400, 18));
			jLabel_Mercados.setText("Atividade económica por mercado");
			jLabel_Mercados.setFont(fmeComum.letra_bold);

			jPanel_Mercados = new JPanel();
			jPanel_Mercados.setLayout(null);
			jPanel_Mercados.setOpaque(false);
			jPanel_Mercados.setName("Mercados_Quadro");
			// y is reset here rather than advanced, so this panel starts the stack that the next
			// two getters add to.
			y = 50;
			// h=250 inside the call both sizes the panel and records its height for the next panel
			// and for getSize.
			jPanel_Mercados.setBounds(new Rectangle(15, y, fmeApp.width-60, h=250));
			jPanel_Mercados.setBorder(fmeComum.blocoBorder);
			jPanel_Mercados.add(jLabel_Mercados, null);
			jPanel_Mercados.add(jButton_MercadosAdd, null);
			jPanel_Mercados.add(jButton_MercadosIns, null);
			jPanel_Mercados.add(jButton_MercadosDel, null);
			// The panel is already assigned at this point, which getJTable_Mercados needs because
			// it adds the Excel button to jPanel_Mercados.
			jPanel_Mercados.add(getJScrollPane_Mercados(), null);
			}
		return jPanel_Mercados;
		}

	public JScrollPane getJScrollPane_Mercados() {
		if (jScrollPane_Mercados == null) {
			jScrollPane_Mercados = new JScrollPane();
			jScrollPane_Mercados.setName("Mercados_ScrollPane");
			// Bounds first: the table takes this pane's width when it is built.
			jScrollPane_Mercados.setBounds(new Rectangle(15, 35, fmeApp.width-90, 200));
			jScrollPane_Mercados.setViewportView(getJTable_Mercados());
			// With no horizontal bar, the columns must fit the pane width. Keeping the vertical
			// bar always shown means the viewport width does not change when rows overflow.
			jScrollPane_Mercados.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			jScrollPane_Mercados.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			}
		return jScrollPane_Mercados;
		}

	public JTable getJTable_Mercados() {
		if (jTable_Mercados == null) {
			// Tooltip lines wrap at 40 characters. The preferred viewport width is read from the
			// pane, so this must be reached through getJScrollPane_Mercados after its bounds are
			// set.
			jTable_Mercados = new JTable_Tip(40, jScrollPane_Mercados.getWidth());
			jTable_Mercados.setName("Mercados_Tabela");
			// The 14 by 14 Excel button goes at x width-225, y 11, to the left of the row buttons.
			jTable_Mercados.addExcelButton(jPanel_Mercados, fmeApp.width-90-15-120, 11, 14);
			}
		return jTable_Mercados;
		}

	void jButton_MercadosAdd_mouseClicked(MouseEvent e) {
		// Each row button only forwards to CBData.Mercados, which does the row work.
		CBData.Mercados.on_add_row();
		}

	void jButton_MercadosDel_mouseClicked(MouseEvent e) {
		CBData.Mercados.on_del_row();
		}

	void jButton_MercadosIns_mouseClicked(MouseEvent e) {
		CBData.Mercados.on_ins_row();
		}

	//------------------------------------
	// Mercados2: nacional / internacional
	//------------------------------------

	public JPanel getJPanel_Mercados2() {
		if (jPanel_Mercados2 == null) {
			jLabel_Mercados2 = new JLabel();
			jLabel_Mercados2.setBounds(new Rectangle(12, 10, 500, 18));
			jLabel_Mercados2.setText("Vendas nos mercados nacional e internacional (%)");
			jLabel_Mercados2.setFont(fmeComum.letra_bold);

			jPanel_Mercados2 = new JPanel();
			jPanel_Mercados2.setLayout(null);
			jPanel_Mercados2.setOpaque(false);
			jPanel_Mercados2.setName("Mercados2_Quadro");
			// The second block starts 10 pixels below the first: 50 + 250 + 10 = 310.
			y += h+10;
			jPanel_Mercados2.setBounds(new Rectangle(15, y, fmeApp.width-60, h=160));
			jPanel_Mercados2.setBorder(fmeComum.blocoBorder);
			jPanel_Mercados2.add(jLabel_Mercados2, null);
			jPanel_Mercados2.add(getJScrollPane_Mercados2(), null);
			}
		return jPanel_Mercados2;
		}

	public JScrollPane getJScrollPane_Mercados2() {
		if (jScrollPane_Mercados2 == null) {
			jScrollPane_Mercados2 = new JScrollPane();
			jScrollPane_Mercados2.setName("Mercados2_ScrollPane");
			// A fixed 450-pixel width, unlike the first table, which follows the app width; the
			// table takes this as its preferred width.
			jScrollPane_Mercados2.setBounds(new Rectangle(15, 35, 450, 110));
			jScrollPane_Mercados2.setViewportView(getJTable_Mercados2());
			jScrollPane_Mercados2.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			// The vertical bar appears only when the rows overflow the 110-pixel height.
			jScrollPane_Mercados2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			}
		return jScrollPane_Mercados2;
		}

	public JTable getJTable_Mercados2() {
		if (jTable_Mercados2 == null) {
			// This result table gets neither row buttons nor an Excel button.
			jTable_Mercados2 = new JTable_Tip(40, jScrollPane_Mercados2.getWidth());
			jTable_Mercados2.setName("Mercados2_Tabela");
			}
		return jTable_Mercados2;
		}

	//------------------------------------
	// Mercados3: por país
	//------------------------------------

	public JPanel getJPanel_Mercados3() {
		if (jPanel_Mercados3 == null) {
			jLabel_Mercados3 = new JLabel();
			jLabel_Mercados3.setBounds(new Rectangle(12, 10, 500, 18));
			jLabel_Mercados3.setText("Vendas nos mercados internacionais por país (%)");
			jLabel_Mercados3.setFont(fmeComum.letra_bold);

			jPanel_Mercados3 = new JPanel();
			jPanel_Mercados3.setLayout(null);
			jPanel_Mercados3.setOpaque(false);
			jPanel_Mercados3.setName("Mercados3_Quadro");
			// 310 + 160 + 10 = 480.
			y += h+10;
			jPanel_Mercados3.setBounds(new Rectangle(15, y, fmeApp.width-60, h=210));
			jPanel_Mercados3.setBorder(fmeComum.blocoBorder);
			jPanel_Mercados3.add(jLabel_Mercados3, null);
			jPanel_Mercados3.add(getJScrollPane_Mercados3(), null);
			}
		return jPanel_Mercados3;
		}

	public JScrollPane getJScrollPane_Mercados3() {
		if (jScrollPane_Mercados3 == null) {
			jScrollPane_Mercados3 = new JScrollPane();
			jScrollPane_Mercados3.setName("Mercados3_ScrollPane");
			jScrollPane_Mercados3.setBounds(new Rectangle(15, 35, 450, 160));
			jScrollPane_Mercados3.setViewportView(getJTable_Mercados3());
			jScrollPane_Mercados3.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			jScrollPane_Mercados3.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			}
		return jScrollPane_Mercados3;
		}

	public JTable getJTable_Mercados3() {
		if (jTable_Mercados3 == null) {
			jTable_Mercados3 = new JTable_Tip(40, jScrollPane_Mercados3.getWidth());
			jTable_Mercados3.setName("Mercados3_Tabela");
			}
		return jTable_Mercados3;
		}

	public void print_page() {
		// The caption feeds both the header title and the page label in the footer.
		String caption = fmeApp.Paginas.getCaption(tag);
		print_handler = new CHPrint(this);
		print_handler.start();
		// dx_expand is how much wider the first table is than its visible pane, and the printed
		// width adds it to the panel width; only this table is measured.
		print_handler.dx_expand = jTable_Mercados.getWidth() - jScrollPane_Mercados.getWidth();
		int w = jPanel_Mercados.getWidth() + print_handler.dx_expand;
		// Adds a 5% margin: for example, a 900-pixel panel with dx_expand 0 gives
		// scaleToWidth(945).
		print_handler.scaleToWidth((int)(1.05*w));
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
		// clear_pg is true only while Clear runs, and it is lowered before the results are
		// recomputed.
		CBData.clear_pg = true;
		CBData.Mercados.Clear();
		CBData.clear_pg = false;
		// Mercados2 and Mercados3 are results: recomputed from the cleared table.
		CBData.Mercados.calc_mercados();
		}

	public CHValid_Grp validar_pg() {
		CHValid_Grp grp = new CHValid_Grp(fmeApp.Paginas.getCaption(tag));
		// The page's checks all come from CBData.Mercados.validar, grouped under the page caption.
		grp.add_grp(CBData.Mercados.validar(null, ""));
		return grp;
		}

	}
