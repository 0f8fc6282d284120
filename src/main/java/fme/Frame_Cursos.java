/*
 * Builds a fixed-layout page with two stacked bordered blocks: a course table with add, insert and
 * delete buttons, and below it a word-wrapped text area under a description label. The buttons and
 * the table's selection override forward to CBData.Cursos, and each key release in the text area
 * calls CBData.DadosCurso.on_update, so the data lives in CBData and this frame holds the widgets.
 * The fields y and h are written while the two blocks are built and later give getSize its height.
 * print_page must run before print, because print serves pages from the CHPrint that print_page
 * creates.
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
 * List of training courses (CBData.Cursos) and, below it, the description of the selected course
 * (CBData.DadosCurso).
 */
public class Frame_Cursos extends JInternalFrame implements Pagina_Base {
	private static final long serialVersionUID = 1L;
	/**
	 * Created anew by each print_page call and read by print, which relies on it having been set.
	 */
	CHPrint print_handler;

	private JPanel jContentPane = null;
	private JLabel jLabel_Titulo = null;
	private JLabel jLabel_PT2020 = null;

	private JPanel 			jPanel_Cursos = null;
	private JLabel 			jLabel_Cursos = null;
	private JScrollPane 	jScrollPane_Cursos = null;
	private JTable_Tip 		jTable_Cursos = null;
	private JButton 		jButton_CursosAdd = null;
	private JButton 		jButton_CursosIns = null;
	private JButton 		jButton_CursosDel = null;

	private JPanel 			jPanel_Txt = null;
	private JLabel 			jLabel_Descricao = null;
	private JScrollPane 	jScrollPane_Txt = null;
	private JTextArea 		jTextArea_Txt = null;
	/**
	 * Right-aligned gray label placed just above the top-right corner of the text area; this class
	 * creates it with empty text and never changes it.
	 */
	public JLabel 			jLabel_Count = null;

	/**
	 * y is the top of the block built last and h is its height. getJPanel_Cursos sets y=50 and
	 * h=250, then getJPanel_Txt moves y to 50+250+10=310 and keeps h=250, so getSize reports
	 * 310+250+10=570.
	 */
	int y = 0, h = 0;
	/**
	 * Page key stored by set_params; print_page and validar_pg use it to look up this page's
	 * caption.
	 */
	String tag = "";

	public Frame_Cursos() {
		super();
		initialize();
	}

	/**
	 * Reports the content height rather than the 1000 set in initialize: with the values traced at
	 * y, the result is fmeApp.width by 570. tirar_titulo moves the blocks but leaves y unchanged,
	 * so this height stays the same.
	 */
	public Dimension getSize() {
		return(new Dimension(fmeApp.width, y+h+10));
		}

	/**
	 * Moves a component up by n pixels and keeps its x, width and height. With a null layout,
	 * nothing else repositions it afterwards.
	 */
	void up_component(Component c, int n) {
		Rectangle r = c.getBounds();
		r.y -= n;
		c.setBounds(r);
		}

	/**
	 * Hides the two header labels and moves both blocks up 40 to close the gap. A second call
	 * would move the blocks up another 40.
	 */
	public void tirar_titulo() {
		jLabel_Titulo.setVisible(false);
		jLabel_PT2020.setVisible(false);
		up_component(jPanel_Cursos, 40);
		up_component(jPanel_Txt, 40);
		}

	/**
	 * Only the tag is kept; params is ignored on this page.
	 */
	public void set_params(String _tag, HashMap params) {
		tag = _tag;
		}

	/**
	 * The frame is 1000 high, not resizable and has no border. Its content pane uses absolute
	 * positioning, so every child gets its place from setBounds.
	 */
	private void initialize() {
		this.setSize(fmeApp.width, 1000);
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		this.getContentPane().setLayout(null);
		this.setDebugGraphicsOptions(0);
		this.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
		}

	/**
	 * Builds the content pane once and returns that same panel on later calls. The header labels
	 * are created here, before either block.
	 */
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
			jContentPane.add(getJPanel_Cursos(), null);
			jContentPane.add(getJPanel_Txt(), null);
			}
		return jContentPane;
		}

	//------------------------------------
	// Cursos
	//------------------------------------

	public JPanel getJPanel_Cursos() {
		if (jPanel_Cursos == null) {
			// The three buttons sit 40 pixels apart from the right: Add at width-185, Insert at
			// width-145 and Delete at width-105, each 30 wide. The table's Excel button goes
			// another 40 to the left, at width-225.
			jButton_CursosAdd = new JButton(fmeComum.novaLinha);
			jButton_CursosAdd.addMouseListener(new java.awt.event.MouseAdapter() { public void mouseClicked(java.awt.event.MouseEvent e) { jButton_CursosAdd_mouseClicked(e);}});
			jButton_CursosAdd.setToolTipText("Nova Linha");
			jButton_CursosAdd.setBounds(new Rectangle(fmeApp.width-90-15-80, 11, 30, 22));

			jButton_CursosIns = new JButton(fmeComum.inserirLinha);
			jButton_CursosIns.addMouseListener(new java.awt.event.MouseAdapter() { public void mouseClicked(java.awt.event.MouseEvent e) { jButton_CursosIns_mouseClicked(e);}});
			jButton_CursosIns.setToolTipText("Inserir Linha");
			jButton_CursosIns.setBounds(new Rectangle(fmeApp.width-90-15-40, 11, 30, 22));

			jButton_CursosDel = new JButton(fmeComum.apagarLinha);
			jButton_CursosDel.addMouseListener(new java.awt.event.MouseAdapter() { public void mouseClicked(java.awt.event.MouseEvent e) { jButton_CursosDel_mouseClicked(e);}});
			jButton_CursosDel.setToolTipText("Apagar Linha");
			jButton_CursosDel.setBounds(new Rectangle(fmeApp.width-90-15-0, 11, 30, 22));

			jLabel_Cursos = new JLabel();
			jLabel_Cursos.setBounds(new Rectangle(12, 10, 400, 18));
			jLabel_Cursos.setText("Lista de Cursos de Formação Profissional");
			jLabel_Cursos.setFont(fmeComum.letra_bold);

			jPanel_Cursos = new JPanel();
			jPanel_Cursos.setLayout(null);
			jPanel_Cursos.setOpaque(false);
			jPanel_Cursos.setName("Cursos_Quadro");
			// The first block starts 50 down, below the header labels. h=250 is assigned inside
			// the setBounds call so that getJPanel_Txt can read it.
			y = 50;
			jPanel_Cursos.setBounds(new Rectangle(15, y, fmeApp.width-60, h=250));
			jPanel_Cursos.setBorder(fmeComum.blocoBorder);
			jPanel_Cursos.add(jLabel_Cursos, null);
			jPanel_Cursos.add(jButton_CursosAdd, null);
			jPanel_Cursos.add(jButton_CursosIns, null);
			jPanel_Cursos.add(jButton_CursosDel, null);
			// Added last: building the scroll pane builds the table, and the table passes
			// jPanel_Cursos to addExcelButton, so that panel must already exist.
			jPanel_Cursos.add(getJScrollPane_Cursos(), null);
			}
		return jPanel_Cursos;
		}

	public JScrollPane getJScrollPane_Cursos() {
		if (jScrollPane_Cursos == null) {
			jScrollPane_Cursos = new JScrollPane();
			jScrollPane_Cursos.setName("Cursos_ScrollPane");
			// Bounds first: the table takes this pane's width when it is built.
			jScrollPane_Cursos.setBounds(new Rectangle(15, 35, fmeApp.width-90, 200));
			jScrollPane_Cursos.setViewportView(getJTable_Cursos());
			// The table is sized to the pane's width, so there is no horizontal bar. The vertical
			// bar is always shown, which keeps the viewport width the same whether or not the rows
			// fit.
			jScrollPane_Cursos.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			jScrollPane_Cursos.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			}
		return jScrollPane_Cursos;
		}

	public JTable getJTable_Cursos() {
		if (jTable_Cursos == null) {
			// Reads jScrollPane_Cursos's width, so the pane must already exist with its bounds
			// set. getJScrollPane_Cursos provides that order when it calls this method.
			jTable_Cursos = new JTable_Tip(40, jScrollPane_Cursos.getWidth()) {
				private static final long serialVersionUID = 1L;
				// Every selection change shows the description of the newly selected course.
				public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
					super.changeSelection(rowIndex, columnIndex, toggle, extend);
					// getSelectedRow gives -1 when the change leaves no row selected, and that -1
					// is passed on.
					CBData.Cursos.on_row(this.getSelectedRow());
					}
				};
			jTable_Cursos.setName("Cursos_Tabela");
			jTable_Cursos.addExcelButton(jPanel_Cursos, fmeApp.width-90-15-120, 11, 14);
			}
		return jTable_Cursos;
		}

	/**
	 * These three handlers hold no logic of their own; each only calls the matching CBData.Cursos
	 * action.
	 */
	void jButton_CursosAdd_mouseClicked(MouseEvent e) {
		CBData.Cursos.on_add_row();
		}

	void jButton_CursosDel_mouseClicked(MouseEvent e) {
		CBData.Cursos.on_del_row();
		}

	void jButton_CursosIns_mouseClicked(MouseEvent e) {
		CBData.Cursos.on_ins_row();
		}

	//------------------------------------
	// Descrição do curso seleccionado
	//------------------------------------

	public JPanel getJPanel_Txt() {
		if (jPanel_Txt == null) {
			jLabel_Descricao = new JLabel();
			// Its right edge, at width-278, stops just short of where jLabel_Count begins, at
			// width-275.
			jLabel_Descricao.setBounds(new Rectangle(12, 10, fmeApp.width-90-200, 18));
			jLabel_Descricao.setFont(fmeComum.letra);

			jPanel_Txt = new JPanel();
			jPanel_Txt.setLayout(null);
			jPanel_Txt.setOpaque(false);
			jPanel_Txt.setName("Cursos_Texto");
			// Placed 10 below the courses block: y becomes 50+250+10=310. This reads h before h is
			// reassigned, so it depends on getJPanel_Cursos having run first.
			y += h+10;
			jPanel_Txt.setBounds(new Rectangle(15, y, fmeApp.width-60, h=250));
			jPanel_Txt.setBorder(fmeComum.blocoBorder);

			jLabel_Count = new JLabel("");
			// The label is 200 wide and right-aligned to the text pane's right edge, 15 above the
			// pane's top. With the pane at x=15, y=35 and width width-90, the label spans x from
			// width-275 to width-75 at y=20. This first call also creates the pane that is added
			// below.
			jLabel_Count.setBounds(new Rectangle(getJScrollPane_Txt().getX()+getJScrollPane_Txt().getWidth()-200, getJScrollPane_Txt().getY()-15, 200, 20));
			jLabel_Count.setFont(fmeComum.letra_pequena);
			jLabel_Count.setForeground(Color.GRAY);
			jLabel_Count.setHorizontalAlignment(SwingConstants.RIGHT);

			jPanel_Txt.add(jLabel_Descricao, null);
			jPanel_Txt.add(jLabel_Count, null);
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
			// Wrapping at word boundaries, combined with the pane's lack of a horizontal bar,
			// makes long text grow only downward.
			jTextArea_Txt.setLineWrap(true);
			jTextArea_Txt.setWrapStyleWord(true);
			jTextArea_Txt.setMargin(new Insets(5,5,5,5));
			jTextArea_Txt.addKeyListener(new KeyListener() {
				public void keyTyped(KeyEvent e) {}
				// Fires on release, after the typed character is already in the text. Every key
				// triggers it, including arrows and modifiers.
				public void keyReleased(KeyEvent e) {
					CBData.DadosCurso.on_update();
					}
				public void keyPressed(KeyEvent e) {}
				});
			}
		return jTextArea_Txt;
		}

	/**
	 * The html wrapper makes the JLabel render s as HTML and wrap it within the label's bounds;
	 * any markup inside s is interpreted as well. jLabel_Descricao must already have been built by
	 * getJPanel_Txt.
	 */
	public void setDescricao(String s) {
		jLabel_Descricao.setText("<html>"+s+"</html>");
		}

	/**
	 * dx_expand is how far the table is wider than its scroll pane, and 0 when it fits. That
	 * amount is added to the block width, and the scale target is 5% above the sum. For example, a
	 * 700 block with a 760 table in a 670 pane gives dx_expand 90, w 790 and scaleToWidth(829).
	 */
	public void print_page() {
		String caption = fmeApp.Paginas.getCaption(tag);
		print_handler = new CHPrint(this);
		print_handler.start();
		print_handler.dx_expand = jTable_Cursos.getWidth() - jScrollPane_Cursos.getWidth();
		int w = jPanel_Cursos.getWidth() + print_handler.dx_expand;
		print_handler.scaleToWidth((int)(1.05*w));
		print_handler.margem_x = 10;
		print_handler.margem_y = 50;
		print_handler.header = _lib.get_titulo(caption);
		print_handler.footer_medida = fmeComum.title;
		print_handler.footer_pag = _lib.get_pagina(caption);
		print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
		print_handler.print_page();
		}

	/**
	 * Serves page requests through the handler created by the last print_page call.
	 */
	public int print(Graphics g, PageFormat pf, int pageIndex) {
		return print_handler.print(g, pf, pageIndex);
		}

	/**
	 * CBData.clear_pg is raised only around Clear and is lowered before the selection is reset, so
	 * on_row(-1) runs with it false.
	 */
	public void clear_page() {
		CBData.clear_pg = true;
		CBData.Cursos.Clear();
		CBData.clear_pg = false;
		// The description below the table follows the cleared list: no course is selected.
		jTable_Cursos.clearSelection();
		CBData.Cursos.on_row(-1);
		}

	/**
	 * Groups the course table's validation results under this page's caption; null is passed
	 * through as the argument.
	 */
	public CHValid_Grp validar_pg() {
		CHValid_Grp grp = new CHValid_Grp(fmeApp.Paginas.getCaption(tag));
		grp.add_grp(CBData.Cursos.validar(null));
		return grp;
		}

	}
