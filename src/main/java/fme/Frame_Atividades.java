/*
 * A Swing page with two stacked blocks. The first is a table of activities whose add, insert and
 * delete buttons and whose selection changes are forwarded to CBData.Atividades. The second is a
 * text area whose key releases are forwarded to CBData.AtividadesTxt. Layout is absolute: the
 * table block sets the y and h cursor, the text block places itself below it, and getSize derives
 * the page height from the last block. print_page creates the CHPrint that print() then delegates
 * to, so print_page must run before print.
 */
package fme;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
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
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * List of innovation activities (CBData.Atividades) and, below it, the justification of the
 * selected activity (CBData.AtividadesTxt).
 */
public class Frame_Atividades extends JInternalFrame implements Pagina_Base {
	private static final long serialVersionUID = 1L;
	/**
	 * Created by each print_page call and null before the first one; print() delegates to it.
	 */
	CHPrint print_handler;

	private JPanel jContentPane = null;
	private JLabel jLabel_Titulo = null;
	private JLabel jLabel_PT2020 = null;

	private JPanel 			jPanel_Atividades = null;
	private JLabel 			jLabel_Atividades = null;
	private JScrollPane 	jScrollPane_Atividades = null;
	private JTable_Tip 		jTable_Atividades = null;
	private JButton 		jButton_AtividadesAdd = null;
	private JButton 		jButton_AtividadesIns = null;
	private JButton 		jButton_AtividadesDel = null;

	private JPanel 			jPanel_Txt = null;
	private JLabel 			jLabel_Descricao = null;
	private JScrollPane 	jScrollPane_Txt = null;
	private JTextArea 		jTextArea_Txt = null;
	/**
	 * Placed above the right edge of the text pane; nothing in this class writes its text.
	 */
	public JLabel 			jLabel_Count = null;

	/**
	 * Layout cursor: y is the top and h the height of the block placed most recently. The table
	 * sits at y=50 with h=250, and the text block at 50+250+10=310 with h=250.
	 */
	int y = 0, h = 0;
	String tag = "";

	public Frame_Atividades() {
		super();
		initialize();
	}

	/**
	 * Reports the height from the layout cursor rather than the 1000 set in initialize. With the
	 * blocks above, that is 310+250+10=570.
	 */
	public Dimension getSize() {
		return(new Dimension(fmeApp.width, y+h+10));
		}

	/**
	 * Moves a component up by n pixels, keeping its x, width and height.
	 */
	void up_component(Component c, int n) {
		Rectangle r = c.getBounds();
		r.y -= n;
		c.setBounds(r);
		}

	/**
	 * Hides both title labels and lifts the two blocks 40 pixels into the space the labels leave.
	 */
	public void tirar_titulo() {
		jLabel_Titulo.setVisible(false);
		jLabel_PT2020.setVisible(false);
		up_component(jPanel_Atividades, 40);
		up_component(jPanel_Txt, 40);
		}

	/**
	 * Only the tag is kept; params are ignored. The tag is the key used to look up this page's
	 * caption for printing and validation.
	 */
	public void set_params(String _tag, HashMap params) {
		tag = _tag;
		}

	private void initialize() {
		// Initial height only; getSize reports the computed height instead.
		this.setSize(fmeApp.width, 1000);
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		// Layout is null, so every child is positioned solely by its setBounds.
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
			// Order matters: the table block sets y, the text block is placed below it.
			jContentPane.add(getJPanel_Atividades(), null);
			jContentPane.add(getJPanel_Txt(), null);
			}
		return jContentPane;
		}

	//------------------------------------
	// Atividades
	//------------------------------------

	public JPanel getJPanel_Atividades() {
		if (jPanel_Atividades == null) {
			// The buttons are placed right to left at offsets 80, 40 and 0 from width-105. Each is
			// 30 pixels wide, so a 10-pixel gap separates them; the Excel button sits at offset
			// 120.
			jButton_AtividadesAdd = new JButton(fmeComum.novaLinha);
			jButton_AtividadesAdd.addMouseListener(new java.awt.event.MouseAdapter() { public void mouseClicked(java.awt.event.MouseEvent e) { jButton_AtividadesAdd_mouseClicked(e);}});
			jButton_AtividadesAdd.setToolTipText("Nova Linha");
			jButton_AtividadesAdd.setBounds(new Rectangle(fmeApp.width-90-15-80, 11, 30, 22));

			jButton_AtividadesIns = new JButton(fmeComum.inserirLinha);
			jButton_AtividadesIns.addMouseListener(new java.awt.event.MouseAdapter() { public void mouseClicked(java.awt.event.MouseEvent e) { jButton_AtividadesIns_mouseClicked(e);}});
			jButton_AtividadesIns.setToolTipText("Inserir Linha");
			jButton_AtividadesIns.setBounds(new Rectangle(fmeApp.width-90-15-40, 11, 30, 22));

			jButton_AtividadesDel = new JButton(fmeComum.apagarLinha);
			jButton_AtividadesDel.addMouseListener(new java.awt.event.MouseAdapter() { public void mouseClicked(java.awt.event.MouseEvent e) { jButton_AtividadesDel_mouseClicked(e);}});
			jButton_AtividadesDel.setToolTipText("Apagar Linha");
			jButton_AtividadesDel.setBounds(new Rectangle(fmeApp.width-90-15-0, 11, 30, 22));

			jLabel_Atividades = new JLabel();
			jLabel_Atividades.setBounds(new Rectangle(12, 10, 400, 18));
			jLabel_Atividades.setText("Descrição das Atividades de Inovação");
			jLabel_Atividades.setFont(fmeComum.letra_bold);

			jPanel_Atividades = new JPanel();
			jPanel_Atividades.setLayout(null);
			jPanel_Atividades.setOpaque(false);
			jPanel_Atividades.setName("Atividades_Quadro");
			// Starting at 50 leaves room for the title labels above the first block.
			y = 50;
			// The assignment inside the call records this block's height for the block placed
			// after it.
			jPanel_Atividades.setBounds(new Rectangle(15, y, fmeApp.width-60, h=250));
			jPanel_Atividades.setBorder(fmeComum.blocoBorder);
			jPanel_Atividades.add(jLabel_Atividades, null);
			jPanel_Atividades.add(jButton_AtividadesAdd, null);
			jPanel_Atividades.add(jButton_AtividadesIns, null);
			jPanel_Atividades.add(jButton_AtividadesDel, null);
			jPanel_Atividades.add(getJScrollPane_Atividades(), null);
			}
		return jPanel_Atividades;
		}

	public JScrollPane getJScrollPane_Atividades() {
		if (jScrollPane_Atividades == null) {
			jScrollPane_Atividades = new JScrollPane();
			jScrollPane_Atividades.setName("Atividades_ScrollPane");
			// Bounds first: the table takes this pane's width when it is built.
			jScrollPane_Atividades.setBounds(new Rectangle(15, 35, fmeApp.width-90, 200));
			// getJTable_Atividades reads jScrollPane_Atividades directly. The table must therefore
			// be built from here, after the field is set and its bounds are known; called any
			// earlier, it would find the field null.
			jScrollPane_Atividades.setViewportView(getJTable_Atividades());
			jScrollPane_Atividades.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			jScrollPane_Atividades.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			}
		return jScrollPane_Atividades;
		}

	public JTable getJTable_Atividades() {
		if (jTable_Atividades == null) {
			// The table is sized from the scroll pane's current width, which is fmeApp.width-90 at
			// this point.
			jTable_Atividades = new JTable_Tip(40, jScrollPane_Atividades.getWidth()) {
				private static final long serialVersionUID = 1L;
				// Every selection change shows the justification of the newly selected activity.
				public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
					super.changeSelection(rowIndex, columnIndex, toggle, extend);
					// getSelectedRow gives -1 when nothing is selected, and clear_page passes -1
					// explicitly for the same state.
					CBData.Atividades.on_row(this.getSelectedRow());
					}
				};
			jTable_Atividades.setName("Atividades_Tabela");
			// The Excel button goes onto jPanel_Atividades, which already exists because
			// getJPanel_Atividades creates the panel before it builds the scroll pane.
			jTable_Atividades.addExcelButton(jPanel_Atividades, fmeApp.width-90-15-120, 11, 14);
			}
		return jTable_Atividades;
		}

	/**
	 * The three button handlers only delegate; row changes are made by CBData.Atividades, and the
	 * table is its view.
	 */
	void jButton_AtividadesAdd_mouseClicked(MouseEvent e) {
		CBData.Atividades.on_add_row();
		}

	void jButton_AtividadesDel_mouseClicked(MouseEvent e) {
		CBData.Atividades.on_del_row();
		}

	void jButton_AtividadesIns_mouseClicked(MouseEvent e) {
		CBData.Atividades.on_ins_row();
		}

	//------------------------------------
	// Justificação da atividade seleccionada
	//------------------------------------

	public JPanel getJPanel_Txt() {
		if (jPanel_Txt == null) {
			jLabel_Descricao = new JLabel();
			// Width is reduced by 200 so the label leaves room for the counter on the right.
			jLabel_Descricao.setBounds(new Rectangle(12, 10, fmeApp.width-90-200, 18));
			jLabel_Descricao.setFont(fmeComum.letra);

			jPanel_Txt = new JPanel();
			jPanel_Txt.setLayout(null);
			jPanel_Txt.setOpaque(false);
			jPanel_Txt.setName("Atividades_Texto");
			// The block starts 10 pixels below the table block, at y=310.
			y += h+10;
			jPanel_Txt.setBounds(new Rectangle(15, y, fmeApp.width-60, h=250));
			jPanel_Txt.setBorder(fmeComum.blocoBorder);

			jLabel_Count = new JLabel("");
			// The first getJScrollPane_Txt call here creates the pane. The counter's x is the
			// pane's right edge minus 200, that is 15+(width-90)-200 = width-275, and its y is 15
			// above the pane's top, 35-15=20.
			jLabel_Count.setBounds(new Rectangle(getJScrollPane_Txt().getX()+getJScrollPane_Txt().getWidth()-200, getJScrollPane_Txt().getY()-15, 200, 20));
			jLabel_Count.setFont(fmeComum.letra_pequena);
			jLabel_Count.setForeground(Color.GRAY);
			jLabel_Count.setHorizontalAlignment(SwingConstants.RIGHT);

			jPanel_Txt.add(jLabel_Descricao, null);
			jPanel_Txt.add(jLabel_Count, null);
			// This returns the same pane instance already created while the counter was placed.
			jPanel_Txt.add(getJScrollPane_Txt(), null);
			}
		return jPanel_Txt;
		}

	public JScrollPane getJScrollPane_Txt() {
		if (jScrollPane_Txt == null) {
			jScrollPane_Txt = new JScrollPane();
			jScrollPane_Txt.setBounds(new Rectangle(15, 35, fmeApp.width-90, 200));
			jScrollPane_Txt.setViewportView(getjTextArea_Txt());
			jScrollPane_Txt.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			jScrollPane_Txt.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			}
		return jScrollPane_Txt;
		}

	public JTextArea getjTextArea_Txt() {
		if (jTextArea_Txt == null) {
			jTextArea_Txt = new JTextArea();
			jTextArea_Txt.setFont(fmeComum.letra);
			jTextArea_Txt.setLineWrap(true);
			jTextArea_Txt.setWrapStyleWord(true);
			jTextArea_Txt.setMargin(new Insets(5,5,5,5));
			jTextArea_Txt.addKeyListener(new KeyListener() {
				public void keyTyped(KeyEvent e) {}
				// By key release the keystroke's edit is already in the text area, so on_update
				// sees the current text. Every released key triggers it, navigation keys included.
				public void keyReleased(KeyEvent e) {
					CBData.AtividadesTxt.on_update();
					}
				public void keyPressed(KeyEvent e) {}
				});
			}
		return jTextArea_Txt;
		}

	/**
	 * The text is wrapped in html tags, so the label renders s as HTML and can wrap it; s is
	 * inserted as is.
	 */
	public void setDescricao(String s) {
		jLabel_Descricao.setText("<html>"+s+"</html>");
		}

	/**
	 * Builds a new CHPrint on every call, sizes it to the activities block, fills in the header
	 * and footers, and then starts printing.
	 */
	public void print_page() {
		String caption = fmeApp.Paginas.getCaption(tag);
		print_handler = new CHPrint(this);
		print_handler.start();
		// dx_expand is how much wider the table is than its scroll pane. The target width is the
		// panel width plus that amount, plus 5%. For example, a panel 900 wide and a table 20
		// wider than its pane give (int)(1.05*920) = 966.
		print_handler.dx_expand = jTable_Atividades.getWidth() - jScrollPane_Atividades.getWidth();
		int w = jPanel_Atividades.getWidth() + print_handler.dx_expand;
		print_handler.scaleToWidth((int)(1.05*w));
		print_handler.margem_x = 10;
		print_handler.margem_y = 50;
		print_handler.header = _lib.get_titulo(caption);
		print_handler.footer_medida = fmeComum.title;
		print_handler.footer_pag = _lib.get_pagina(caption);
		// The footer shows the value of the promoter's "nome" field.
		print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
		print_handler.print_page();
		}

	public int print(Graphics g, PageFormat pf, int pageIndex) {
		// print_handler is only set by print_page, so that method must be called first.
		return print_handler.print(g, pf, pageIndex);
		}

	public void clear_page() {
		// clear_pg stays true only while Clear() runs, and is reset before the selection is
		// touched.
		CBData.clear_pg = true;
		CBData.Atividades.Clear();
		CBData.clear_pg = false;
		// The text below the table follows the cleared list: no activity is selected.
		jTable_Atividades.clearSelection();
		CBData.Atividades.on_row(-1);
		}

	public CHValid_Grp validar_pg() {
		// The group is titled with this page's caption and holds a single group, from
		// CBData.Atividades.
		CHValid_Grp grp = new CHValid_Grp(fmeApp.Paginas.getCaption(tag));
		grp.add_grp(CBData.Atividades.validar(null));
		return grp;
		}

	}
