/*
 * Builds a page that lays out three stacked panels by absolute position: a Formandos table, a
 * Formadores table and a free-text description area. Each table has add, insert and delete buttons
 * that forward to the matching CBTabela_* model, which must be assigned before any button is
 * clicked. Typing in the text area pushes the edit to the record in
 * CBData.ListaAccoes.Lista_Texto. The fields y and h carry the running vertical position from one
 * panel builder to the next, so the panels must be built in the order used by getJContentPane.
 * print_page prepares a CHPrint handler, and print then delegates each page to it.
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

public class Frame_DadosAccao extends JInternalFrame implements Pagina_Base {
	private static final long serialVersionUID = 1L;
	/**
	 * Replaced with a new handler on every print_page call; print relies on it, so print_page must
	 * run first.
	 */
	CHPrint print_handler;

	private JPanel jContentPane = null;
	private JLabel jLabel_Titulo = null;
	private JLabel jLabel_PT2020 = null;  
	
	private JPanel 			jPanel_Formandos = null;
	private JLabel 			jLabel_Formandos = null;
	private JScrollPane 	jScrollPane_Formandos = null;
	private JTable_Tip 		jTable_Formandos = null;
	private JButton 		jButton_FormandosAdd = null;
	private JButton 		jButton_FormandosIns = null;
	private JButton 		jButton_FormandosDel = null;

	private JPanel 			jPanel_Formadores = null;
	private JLabel 			jLabel_Formadores = null;
	private JScrollPane 	jScrollPane_Formadores = null;
	private JTable_Tip 		jTable_Formadores = null;
	private JButton 		jButton_FormadoresAdd = null;
	private JButton 		jButton_FormadoresIns = null;
	private JButton 		jButton_FormadoresDel = null;
	
	private JPanel 			jPanel_Texto = null;
	private JLabel 			jLabel_Texto = null;
	private JScrollPane 	jScrollPane_Texto = null;
	private JTextArea 		jTextArea_Texto = null;
	public JLabel 			jLabel_Texto_Count = null;

	/**
	 * y is the top of the panel built last and h is its height; each panel getter reads and
	 * advances them, and getSize derives the page height from their final values.
	 */
	int y = 0, h = 0;
	/**
	 * Page key set by set_params; print_page and validar_pg use it to look up the page caption.
	 */
	String tag = "";
	
	/**
	 * Data models used by the button and key handlers; they are dereferenced without null checks,
	 * so they must be assigned before the user interacts with the page.
	 */
	public CBTabela_AccaoFormandos	CBData_AccaoFormandos = null;
	public CBTabela_AccaoFormadores	CBData_AccaoFormadores = null;
	public CBRegisto_AccaoTexto		CBData_AccaoTexto = null;
	
	public Frame_DadosAccao() {
		super();
		initialize();
	}

	/**
	 * Width is fixed at 700 and height follows the last panel, e.g. y=460 and h=215 for the text
	 * panel gives 460+215+10 = 685.
	 */
	public Dimension getSize() {
		return(new Dimension(700, y+h+10));
		}

	/**
	 * Keeps x, width and height and only subtracts n from the top edge, so a negative n moves the
	 * component down.
	 */
	void up_component(Component c, int n) {
		Rectangle r = c.getBounds();
		r.y -= n;
		c.setBounds(r);
		}

	/**
	 * Only the Formandos panel is moved up 40 px; the other panels and y keep their positions.
	 * This page is built without the heading labels, so then nothing is moved.
	 */
	public void tirar_titulo() {
		if (jLabel_Titulo == null) return;
		jLabel_Titulo.setVisible(false);
		jLabel_PT2020.setVisible(false);
		up_component(jPanel_Formandos,40);
	    }

	/**
	 * Defaults to 4 when set_params gets no "n_anos" entry.
	 */
	int n_anos = 4;
	
	public void set_params(String _tag, HashMap params) {
		tag = _tag;
		
		// The value must be a String holding an integer: any other type fails the cast, and
		// non-numeric text makes parseInt throw NumberFormatException.
		if (params.get("n_anos") != null) {
			n_anos = Integer.parseInt((String) params.get("n_anos")); }
		}
	  
	/**
	 * The 1000 px height set here is not what callers read back, because getSize is overridden to
	 * return the computed layout height.
	 */
	private void initialize() {
		this.setSize(700, 1000);
		this.setContentPane(getJContentPane());
		this.setResizable(false); 
		
		this.setBorder(null);
	    this.getContentPane().setLayout(null);
	    this.setDebugGraphicsOptions(0);
	    this.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
		} 

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
		    jContentPane.setOpaque(true);
		    jContentPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			// The order of these three calls fixes the vertical stacking, since each panel getter
			// starts from the y and h left by the previous one.
			jContentPane.add(getJPanel_Formandos(), null);
			jContentPane.add(getJPanel_Formadores(), null);
			jContentPane.add(getJPanel_Texto(), null);
			}
		return jContentPane;
		}
	
	//------------------------------------
	// Formandos
	//------------------------------------

	public JPanel getJPanel_Formandos() {
		if (jPanel_Formandos == null) {
			jButton_FormandosAdd = new JButton(fmeComum.novaLinha);  
			jButton_FormandosAdd.addMouseListener(new java.awt.event.MouseAdapter() { public void mouseClicked(java.awt.event.MouseEvent e) { jButton_FormandosAdd_mouseClicked(e);}});
			jButton_FormandosAdd.setToolTipText("Nova Linha");
			// Buttons are spaced 40 px apart; the Delete button at width-505 with width 30 ends at
			// width-475, which is the right edge of the scroll pane (x 15 plus width-490).
			jButton_FormandosAdd.setBounds(new Rectangle(fmeApp.width-490-15-80, 11, 30, 22));

			jButton_FormandosIns = new JButton(fmeComum.inserirLinha);  
			jButton_FormandosIns.addMouseListener(new java.awt.event.MouseAdapter() { public void mouseClicked(java.awt.event.MouseEvent e) { jButton_FormandosIns_mouseClicked(e);}});
			jButton_FormandosIns.setToolTipText("Inserir Linha");
			jButton_FormandosIns.setBounds(new Rectangle(fmeApp.width-490-15-40, 11, 30, 22));

			jButton_FormandosDel = new JButton(fmeComum.apagarLinha);  
			jButton_FormandosDel.addMouseListener(new java.awt.event.MouseAdapter() { public void mouseClicked(java.awt.event.MouseEvent e) { jButton_FormandosDel_mouseClicked(e);}});
			jButton_FormandosDel.setToolTipText("Apagar Linha");
			jButton_FormandosDel.setBounds(new Rectangle(fmeApp.width-490-15-0, 11, 30, 22));
		
			jLabel_Formandos = new JLabel();
			jLabel_Formandos.setBounds(new Rectangle(12, 10, 294, 18));
			jLabel_Formandos.setText("Formandos");  
			jLabel_Formandos.setFont(fmeComum.letra_bold);
			
			jPanel_Formandos = new JPanel();
		    jPanel_Formandos.setLayout(null);
		    jPanel_Formandos.setOpaque(false);
		    jPanel_Formandos.setName("Formandos_Quadro");
		    // Resets the running position, so the Formandos panel is always the first panel on the
		    // page.
		    y = 10;
		    jPanel_Formandos.setBounds(new Rectangle(15, y, fmeApp.width-60-30, h=215));
		    jPanel_Formandos.setBorder(fmeComum.blocoBorder);  
			jPanel_Formandos.add(jLabel_Formandos, null);
			jPanel_Formandos.add(jButton_FormandosAdd, null);
			jPanel_Formandos.add(jButton_FormandosIns, null);
			jPanel_Formandos.add(jButton_FormandosDel, null);
			jPanel_Formandos.add(getJScrollPane_Formandos(), null);
			}
		return jPanel_Formandos;
		}
	
	public JScrollPane getJScrollPane_Formandos() {
		if (jScrollPane_Formandos == null) {
			jScrollPane_Formandos = new JScrollPane();
			jScrollPane_Formandos.setName("Formandos_ScrollPane");
			jScrollPane_Formandos.setBounds(new Rectangle(15, 35, fmeApp.width-490, 160));
			jScrollPane_Formandos.setViewportView(getJTable_Formandos());
		    jScrollPane_Formandos.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		    jScrollPane_Formandos.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			}
		return jScrollPane_Formandos;
		}

	/**
	 * Reads the scroll pane width and the panel, so it relies on getJScrollPane_Formandos having
	 * created and sized the pane and on jPanel_Formandos already being assigned; both hold when it
	 * is reached through getJPanel_Formandos.
	 */
	public JTable getJTable_Formandos() {
		if (jTable_Formandos == null) {
			jTable_Formandos = new JTable_Tip(50, jScrollPane_Formandos.getWidth());
			jTable_Formandos.setName("Formandos_Tabela");
			// The Excel button goes 40 px left of the Add button, in the same row.
			jTable_Formandos.addExcelButton(jPanel_Formandos, fmeApp.width-490-15-120, 11, 14);
			}
		return jTable_Formandos;
	    }

	// Botão "Add Row"
	//================================================== 
	void jButton_FormandosAdd_mouseClicked(MouseEvent e) {
		CBData_AccaoFormandos.on_add_row();
	    }

	// Botão "Delete Row"
	//================================================== 
	void jButton_FormandosDel_mouseClicked(MouseEvent e) {
		// Recounting runs only when on_del_row reports that a row was actually removed.
		if (CBData_AccaoFormandos.on_del_row()) 
			CBData_AccaoFormandos.calc_n_formandos(); }

	// Botão "Insert Row" 
	//================================================== 
	void jButton_FormandosIns_mouseClicked(MouseEvent e) {
		CBData_AccaoFormandos.on_ins_row();
	    }

	//------------------------------------
	// Formadores
	//------------------------------------

	public JPanel getJPanel_Formadores() {
		if (jPanel_Formadores == null) {
			jButton_FormadoresAdd = new JButton(fmeComum.novaLinha);  
			jButton_FormadoresAdd.addMouseListener(new java.awt.event.MouseAdapter() { public void mouseClicked(java.awt.event.MouseEvent e) { jButton_FormadoresAdd_mouseClicked(e);}});
			jButton_FormadoresAdd.setToolTipText("Nova Linha");
			jButton_FormadoresAdd.setBounds(new Rectangle(fmeApp.width-190-15-80-30, 11, 30, 22));

			jButton_FormadoresIns = new JButton(fmeComum.inserirLinha);  
			jButton_FormadoresIns.addMouseListener(new java.awt.event.MouseAdapter() { public void mouseClicked(java.awt.event.MouseEvent e) { jButton_FormadoresIns_mouseClicked(e);}});
			jButton_FormadoresIns.setToolTipText("Inserir Linha");
			jButton_FormadoresIns.setBounds(new Rectangle(fmeApp.width-190-15-40-30, 11, 30, 22));

			jButton_FormadoresDel = new JButton(fmeComum.apagarLinha);  
			jButton_FormadoresDel.addMouseListener(new java.awt.event.MouseAdapter() { public void mouseClicked(java.awt.event.MouseEvent e) { jButton_FormadoresDel_mouseClicked(e);}});
			jButton_FormadoresDel.setToolTipText("Apagar Linha");
			jButton_FormadoresDel.setBounds(new Rectangle(fmeApp.width-190-15-0-30, 11, 30, 22));
		
			jLabel_Formadores = new JLabel();
			jLabel_Formadores.setBounds(new Rectangle(12, 10, 294, 18));
			jLabel_Formadores.setText("Formadores");  
			jLabel_Formadores.setFont(fmeComum.letra_bold);
			
			jPanel_Formadores = new JPanel();
		    jPanel_Formadores.setLayout(null);
		    jPanel_Formadores.setOpaque(false);
		    jPanel_Formadores.setName("Formadores_Quadro");
		    // Starts 10 px below the Formandos panel: 10 + 215 + 10 = 235.
		    y += h+10;
		    jPanel_Formadores.setBounds(new Rectangle(15, y, fmeApp.width-60-30, h=215));
		    jPanel_Formadores.setBorder(fmeComum.blocoBorder);  
			jPanel_Formadores.add(jLabel_Formadores, null);
			jPanel_Formadores.add(jButton_FormadoresAdd, null);
			jPanel_Formadores.add(jButton_FormadoresIns, null);
			jPanel_Formadores.add(jButton_FormadoresDel, null);
			jPanel_Formadores.add(getJScrollPane_Formadores(), null);
			}
		return jPanel_Formadores;
		}

	public JScrollPane getJScrollPane_Formadores() {
		if (jScrollPane_Formadores == null) {
			jScrollPane_Formadores = new JScrollPane();
			jScrollPane_Formadores.setName("Formadores_ScrollPane");
			// The scroll pane is 30 px narrower than in the Formandos block, and the buttons above
			// are shifted 30 px left to match; Delete ends at width-205, the pane's right edge (15
			// + width-220).
			jScrollPane_Formadores.setBounds(new Rectangle(15, 35, fmeApp.width-190-30, 160));
			jScrollPane_Formadores.setViewportView(getJTable_Formadores());
		    jScrollPane_Formadores.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		    jScrollPane_Formadores.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			}
		return jScrollPane_Formadores;
		}

	public JTable getJTable_Formadores() {
		if (jTable_Formadores == null) {
			jTable_Formadores = new JTable_Tip(50, jScrollPane_Formadores.getWidth());
			jTable_Formadores.setName("Formadores");
			// Same relative placement as the Formandos Excel button, shifted 30 px left like the
			// other buttons in this block.
			jTable_Formadores.addExcelButton(jPanel_Formadores, fmeApp.width-190-15-120-30, 11, 14);
			}
		return jTable_Formadores;
	    }

	// Botão "Add Row"
	//================================================== 
	void jButton_FormadoresAdd_mouseClicked(MouseEvent e) {
		CBData_AccaoFormadores.on_add_row();
	    }

	// Botão "Delete Row"
	//================================================== 
	void jButton_FormadoresDel_mouseClicked(MouseEvent e) {
		// The sum is recomputed only when on_del_row reports that a row was removed.
		if (CBData_AccaoFormadores.on_del_row()) 
			CBData_AccaoFormadores.calc_soma_r2();
	    }

	// Botão "Insert Row" 
	//================================================== 
	void jButton_FormadoresIns_mouseClicked(MouseEvent e) {
		CBData_AccaoFormadores.on_ins_row();
	    }

	//------------------------------------
	// Texto
	//------------------------------------

	public JPanel getJPanel_Texto() {
		if (jPanel_Texto == null) {
			jLabel_Texto = new JLabel();
			jLabel_Texto.setBounds(new Rectangle(12, 10, fmeApp.width-60-30, 18));
			jLabel_Texto.setText("<html>Descrição das Ações propostas</html>");  
			jLabel_Texto.setFont(fmeComum.letra_bold);
			
			jPanel_Texto = new JPanel();
		    jPanel_Texto.setLayout(null);
		    jPanel_Texto.setOpaque(false);
		    jPanel_Texto.setName("accao_texto");
		    // Continues the stacking: 235 + 215 + 10 = 460.
		    y += h+10;
		    jPanel_Texto.setBounds(new Rectangle(15, y, fmeApp.width-60-30, h=215));
		    jPanel_Texto.setBorder(fmeComum.blocoBorder);  
			
			jLabel_Texto_Count = new JLabel("");
			// Sits right-aligned 15 px from the panel edge and 15 px above the scroll pane (35 -
			// 15 = 20); calling getJScrollPane_Texto here creates the pane early, and the later
			// add reuses the same instance.
			jLabel_Texto_Count.setBounds(new Rectangle(jPanel_Texto.getWidth()-200-15, (getJScrollPane_Texto().getY()-15), 200, 20));
			jLabel_Texto_Count.setFont(fmeComum.letra_pequena);
			jLabel_Texto_Count.setForeground(Color.GRAY);
			jLabel_Texto_Count.setHorizontalAlignment(SwingConstants.RIGHT);

			jPanel_Texto.add(jLabel_Texto, null);
			jPanel_Texto.add(jLabel_Texto_Count, null);
			jPanel_Texto.add(getJScrollPane_Texto(), null);
			}
		return jPanel_Texto;
		}
	
	public JScrollPane getJScrollPane_Texto() {
		if (jScrollPane_Texto == null) {
			jScrollPane_Texto = new JScrollPane();
			jScrollPane_Texto.setBounds(new Rectangle(15, 35, fmeApp.width-90-30, 160));
			jScrollPane_Texto.setViewportView(getJTextArea_Texto());
		    jScrollPane_Texto.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		    jScrollPane_Texto.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			}
		return jScrollPane_Texto;
		}

	public JTextArea getJTextArea_Texto() {
		if (jTextArea_Texto == null) {
			jTextArea_Texto = new JTextArea();
			jTextArea_Texto.setFont(fmeComum.letra);
			jTextArea_Texto.setLineWrap(true);
			jTextArea_Texto.setWrapStyleWord(true);
			jTextArea_Texto.setMargin(new Insets(5,5,5,5));
			
			jTextArea_Texto.addKeyListener(new KeyListener() {
				public void keyTyped(KeyEvent e) {}
				public void keyReleased(KeyEvent e) {
			        // CBData_AccaoTexto.index is treated as 1-based, hence the -1 when picking the
			        // record from Lista_Texto; a zero index throws ArrayIndexOutOfBoundsException.
			        CBRegisto_AccaoTexto rt = (CBRegisto_AccaoTexto) CBData.ListaAccoes.Lista_Texto.elementAt(CBData_AccaoTexto.index-1);
			        // Runs on key release rather than key press, so the text area already holds
			        // the typed character when the update reads it.
			        rt.on_update("texto");
					}
				public void keyPressed(KeyEvent e) {}	     
				});
			}
		return jTextArea_Texto;
	    }

	public void print_page() 
	    {  
		String caption = fmeApp.Paginas.getCaption(tag);
		
		print_handler = new CHPrint(this); 
		print_handler.start();
		
		// dx_expand is how much wider the Formandos table is than its visible viewport, so the
		// printout can show columns that are clipped on screen.
		print_handler.dx_expand  = jTable_Formandos.getWidth() - jScrollPane_Formandos.getWidth();
		int w = jPanel_Formandos.getWidth() + print_handler.dx_expand;
		// Scales to the panel width plus that extra width, with 5% slack; for example a 600 px
		// panel and a 0 px expansion give a target width of 630.
		print_handler.scaleToWidth((int)(w*1.05));

		print_handler.margem_x = 10; 
		print_handler.margem_y = 50;
		
		print_handler.header = _lib.get_titulo(caption);
		print_handler.footer_medida = fmeComum.title;
		print_handler.footer_pag = _lib.get_pagina(caption);
		print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
		
		print_handler.print_page();
	    }

	/**
	 * Returns whatever CHPrint reports for pageIndex; it throws NullPointerException if print_page
	 * has not created the handler yet.
	 */
	public int print(Graphics g, PageFormat  pf, int pageIndex) {
		return(print_handler.print(g, pf, pageIndex));
	}
	
	//------------------------------------
	// Interfaces
	//------------------------------------
	
	// clear page
	public void clear_page()
		{
		CBData.clear_pg = true;
		CBData.clear_pg = false;
		}
	
	// validate page data
	public CHValid_Grp validar_pg() 
		{
		// Validar a própria página
		CHValid_Grp grp_pg = new CHValid_Grp(fmeApp.Paginas.getCaption(tag));

		// No checks are added to the group, so it always comes back with only the page caption as
		// its name.
		return(grp_pg);
		}

	}
