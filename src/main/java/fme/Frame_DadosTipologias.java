/*
 * Builds a fixed-size page of four bordered blocks on a null-layout content pane, placing each
 * block below the previous one through the shared y and h fields. The order of the panel getter
 * calls therefore fixes both the vertical order and the height that getSize reports. Two blocks
 * pair a JTable_Tip in a scroll pane with one justification text area; the other two hold one and
 * two text areas. Each text area's key listener calls on_update with its own field key on the
 * CBRegisto_Tip3 records in CBData.PromLocalTip.Lista_Tip3. Printing goes through a CHPrint
 * handler that print_page creates and print then delegates to, and set_params stores the tag used
 * to look up the page caption.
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
import java.awt.print.PageFormat;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class Frame_DadosTipologias extends JInternalFrame implements Pagina_Base{

	private static final long serialVersionUID = 1L;

	/**
	 * Created anew by each print_page call and read by print; it stays null until print_page has
	 * run at least once.
	 */
	CHPrint print_handler;
	
	private JPanel jContentPane = null;
	
	private JLabel jLabel_Titulo = null;

	private JLabel jLabel_PT2020 = null;

	//---- Caixa da pergunta 23
	private JPanel jPanel_Tip23 = null;
	private JLabel jLabel_Tip23 = null;
	private JScrollPane jScrollPane_Tip23 = null;
	private JTable_Tip jTable_Tip23 = null;

	private JLabel jLabel_Justificacao1 = null;
	private JScrollPane jScrollPane_Justificacao1 = null;
	public JTextArea jTextArea_Justificacao1 = null;
	public JLabel jLabel_Count1=null;

	//---- Caixa da pergunta 24
	private JPanel jPanel_Tip24 = null;
	private JLabel jLabel_Tip24 = null;
	private JScrollPane jScrollPane_Tip24 = null;
	private JTable_Tip jTable_Tip24 = null;

	private JLabel jLabel_Justificacao2 = null;
	private JScrollPane jScrollPane_Justificacao2 = null;
	public JTextArea jTextArea_Justificacao2 = null;
	public JLabel jLabel_Count2=null;

	//---- Caixa da pergunta 3
	private JPanel jPanel_Tip3 = null;
	private JLabel jLabel_Tip3 = null;

	private JLabel jLabel_Justificacao3 = null;
	private JScrollPane jScrollPane_Justificacao3 = null;
	public JTextArea jTextArea_Justificacao3 = null;
	public JLabel jLabel_Count3=null;

	//---- Caixa da pergunta 4
	private JPanel jPanel_Tip4 = null;
	private JLabel jLabel_Tip4 = null;

	private JLabel jLabel_Justificacao4a = null;
	private JScrollPane jScrollPane_Justificacao4a = null;
	public JTextArea jTextArea_Justificacao4a = null;
	public JLabel jLabel_Count4a=null;

	private JLabel jLabel_Justificacao4b = null;
	private JScrollPane jScrollPane_Justificacao4b = null;
	public JTextArea jTextArea_Justificacao4b = null;
	public JLabel jLabel_Count4b=null;
	

	// Posição vertical e altura do último quadro adicionado
	int y=0;int h=0;
	/**
	 * The height follows the stacked blocks. With the build order Tip3, Tip4, Tip23, Tip24, y ends
	 * at 1289 and h at 463, so the reported size is 700 x (1289+463+10) = 700 x 1762, whatever
	 * setSize stored.
	 */
	@Override
	public Dimension getSize(){return new Dimension(700,y+h+10);}
	
	/**
	 * Moves a component up by n pixels by lowering the y of its bounds, keeping x, width and
	 * height; a negative n moves it down. With null layouts the bounds alone place the component,
	 * so no relayout is needed.
	 */
	void up_component(Component c,int n){
		Rectangle r=c.getBounds();
		r.y-=n;
		c.setBounds(r);
	}
	
	/**
	 * Hides the heading labels and moves every block up 40 px to take their place. This page
	 * is built without the labels, so then nothing is moved.
	 */
	public void tirar_titulo(){
		if (jLabel_Titulo == null) return;
		jLabel_Titulo.setVisible(false);
		jLabel_PT2020.setVisible(false);
		
		up_component(jPanel_Tip23, 40);
		up_component(jPanel_Tip24, 40);
		up_component(jPanel_Tip3, 40);
		up_component(jPanel_Tip4, 40);
	}
	
	String tag="";

	// Interfaces de base de dados correspondentes a esta página
	public CBTabela_Tip23 CBData_Tip23 = null;
	public CBTabela_Tip24 CBData_Tip24 = null;
	public CBRegisto_Tip3 CBData_Tip3 = null;

	public Frame_DadosTipologias() {
		super();
		initialize();
	}
	
	
	int n_anos=4;
	/**
	 * Stores the page tag and, when present, n_anos; params must not be null, since get is called
	 * on it directly.
	 */
	public void set_params(String _tag,HashMap params){
		this.tag=_tag;
		
		// The entry must be a String holding an int, otherwise the cast or Integer.parseInt
		// throws; without the entry n_anos keeps its default of 4.
		if(params.get("n_anos")!=null)
			n_anos=Integer.parseInt((String)params.get("n_anos"));
	}
	
	/**
	 * The null layout means every block keeps the absolute bounds its getter assigns. The 700 x
	 * 1000 set here is the frame size, while the overridden getSize reports the stacked height
	 * instead.
	 */
	private void initialize() {
		setSize(700, 1000);
		setContentPane(getJContentPane());
		setResizable(false);
		setBorder(null);
		getContentPane().setLayout(null);
		
		setDebugGraphicsOptions(0);
		setMaximumSize(new Dimension(Integer.MAX_VALUE, 
			     Integer.MAX_VALUE));
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setOpaque(true);
			
			 jContentPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			
			// The add order is also the top-to-bottom order, because each panel getter takes its y
			// from the shared y and h at the moment it runs. Reordering these calls rearranges the
			// page, and any panel getter called earlier from elsewhere would take the first slot.
			jContentPane.add(getJPanel_Tip3(), null);
			jContentPane.add(getJPanel_Tip4(), null);
			jContentPane.add(getJPanel_Tip23(), null);
			jContentPane.add(getJPanel_Tip24(), null);
			
			
		}
		return jContentPane;
	}
	
	/**
	 * Lazily builds the block with a table and one justification area. Only the first call
	 * advances y and h; later calls return the same panel and leave the layout untouched.
	 */
	public JPanel getJPanel_Tip23(){
		if (jPanel_Tip23 == null) {
			
			jLabel_Tip23 = new JLabel();
			jLabel_Tip23.setBounds(new Rectangle(12,10,500,18));
			jLabel_Tip23.setText("Diversificação da produção de um estabelecimento");
			jLabel_Tip23.setFont(fmeComum.letra_bold);
			
			jLabel_Justificacao1 = new JLabel("<html>Justificação do critério de reutilização utilizado</html>");
			// Inside the panel, the title sits at y 10, the table pane spans 35 to 213, this
			// prompt is at 233 and the text area spans 251 to 451, leaving 12 px before the 463 px
			// panel edge.
			jLabel_Justificacao1.setBounds(new Rectangle(15,233,fmeApp.width-90,19));
			jLabel_Justificacao1.setFont(fmeComum.letra);
			jTextArea_Justificacao1 = new JTextArea();
			jTextArea_Justificacao1.setFont(fmeComum.letra);

			jTextArea_Justificacao1.setLineWrap(true);
			jTextArea_Justificacao1.setWrapStyleWord(true);
			 
			jTextArea_Justificacao1.setMargin( new java.awt.Insets(5,5,5,5) );
			
			// Only keyboard edits reach this listener, so text placed by code calls no on_update
			// from here.
			jTextArea_Justificacao1.addKeyListener(new KeyListener() {
				public void keyTyped(KeyEvent evt) {}
				public void keyReleased(KeyEvent evt) {
					// On each key release, every Lista_Tip3 record from index 0 up to the size of
					// PromLocalTip.dados gets on_update("txt_tip_23"); by release time the typed
					// character is already in the area.
					for (int i = 0; i < CBData.PromLocalTip.dados.size(); i++)
						((CBRegisto_Tip3)CBData.PromLocalTip.Lista_Tip3.elementAt(i)).on_update("txt_tip_23");
				}
				public void keyPressed(KeyEvent evt) {}
			});
			
			jScrollPane_Justificacao1 = new JScrollPane();
			jScrollPane_Justificacao1.setBounds(new Rectangle(15,251,fmeApp.width-90-30,200));
			
			jScrollPane_Justificacao1.setPreferredSize(new Dimension(250,250));
			jScrollPane_Justificacao1.setVerticalScrollBarPolicy(
					JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		    jScrollPane_Justificacao1.setViewportView(jTextArea_Justificacao1);
		    
		    jLabel_Count1=new JLabel("");
		    // Right-aligns a 200 px label to the text pane's right edge, 15 px above its top. With
		    // the pane at x 15, y 251 and width fmeApp.width-120, the label lands at x
		    // fmeApp.width-305, y 236, on the same line as the prompt label.
		    jLabel_Count1.setBounds(new Rectangle(jScrollPane_Justificacao1.getX()+jScrollPane_Justificacao1.getWidth()-200,
		    		jScrollPane_Justificacao1.getY()-15,200,20));
		    jLabel_Count1.setFont(fmeComum.letra_pequena);
		    jLabel_Count1.setForeground(Color.GRAY);
		    jLabel_Count1.setHorizontalAlignment(SwingConstants.RIGHT);
			
			
			
			jPanel_Tip23 = new JPanel();
			jPanel_Tip23.setLayout(null);
			jPanel_Tip23.setOpaque(false);
			jPanel_Tip23.setName("Tip23_Quadro");
			// Arguments are evaluated left to right, so y+=h+10 still reads the previous block's
			// height before h=463 stores this one. With Tip3 and Tip4 built first, y becomes
			// 303+503+10 = 816.
			jPanel_Tip23.setBounds(new Rectangle(15,y+=h+10,fmeApp.width-60-30,h=463));
			
			jPanel_Tip23.setBorder(fmeComum.blocoBorder);
			
			jPanel_Tip23.add(jLabel_Tip23, null);
			jPanel_Tip23.add(getJScrollPane_Tip23(), null);
			
			jPanel_Tip23.add(jLabel_Justificacao1, null);
			jPanel_Tip23.add(jScrollPane_Justificacao1, null);
			jPanel_Tip23.add(jLabel_Count1,null);
		}
		return jPanel_Tip23;
	}
	/**
	 * The bounds are set before the table is created, because getJTable_Tip23 reads this pane's
	 * width to size the table.
	 */
	public JScrollPane getJScrollPane_Tip23() {
		if (jScrollPane_Tip23 == null) {
			jScrollPane_Tip23 = new JScrollPane();
			jScrollPane_Tip23.setName("Tip23_ScrollPane");
			jScrollPane_Tip23.setBounds(new Rectangle(15,35,fmeApp.width-390,178));
			jScrollPane_Tip23.setViewportView(getJTable_Tip23());
			// With both scroll bars off, the table shows only as far as the 178 px viewport
			// reaches. print_page widens the print scale by however much the table exceeds this
			// pane.
			jScrollPane_Tip23.setHorizontalScrollBarPolicy(
					JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			jScrollPane_Tip23.setVerticalScrollBarPolicy(
					JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		}
		return jScrollPane_Tip23;
	}
	public JTable getJTable_Tip23() {
		if (jTable_Tip23 == null) {
			// Relies on jScrollPane_Tip23 already existing with its bounds set, as
			// getJScrollPane_Tip23 ensures; called first from elsewhere, that field would still be
			// null here.
			jTable_Tip23 = new JTable_Tip(50,jScrollPane_Tip23.getWidth());
			jTable_Tip23.setName("Tip23_Tabela");
		}
		return jTable_Tip23;
	}

	/**
	 * Same structure as the Tip23 block. It takes its y after that block, so with the current
	 * order it sits at 816+463+10 = 1289 with height 463.
	 */
	public JPanel getJPanel_Tip24(){
		if (jPanel_Tip24 == null) {
			jLabel_Tip24 = new JLabel();
			jLabel_Tip24.setBounds(new Rectangle(12,10,fmeApp.width-90-30,18));
			jLabel_Tip24.setText("Alteração fundamental do processo global de produção de um estabelecimento já existente");
			jLabel_Tip24.setFont(fmeComum.letra_bold);
			
			jLabel_Justificacao2 = new JLabel("<html>Justificação do critério de reutilização utilizado</html>");
			jLabel_Justificacao2.setBounds(new Rectangle(15,233,fmeApp.width-90,19));
			jLabel_Justificacao2.setFont(fmeComum.letra);
			jTextArea_Justificacao2 = new JTextArea();
			jTextArea_Justificacao2.setFont(fmeComum.letra);

			jTextArea_Justificacao2.setLineWrap(true);
			jTextArea_Justificacao2.setWrapStyleWord(true);
			 
			jTextArea_Justificacao2.setMargin( new java.awt.Insets(5,5,5,5) );
			
			jTextArea_Justificacao2.addKeyListener(new KeyListener() {
				public void keyTyped(KeyEvent evt) {}
				public void keyReleased(KeyEvent evt) {
					// Same loop as in the Tip23 block, sending txt_tip_24 instead.
					for (int i = 0; i < CBData.PromLocalTip.dados.size(); i++)
						((CBRegisto_Tip3)CBData.PromLocalTip.Lista_Tip3.elementAt(i)).on_update("txt_tip_24");
				}
				public void keyPressed(KeyEvent evt) {}
			});
			
			jScrollPane_Justificacao2 = new JScrollPane();
			jScrollPane_Justificacao2.setBounds(new Rectangle(15,251,fmeApp.width-90-30,200));
			
			jScrollPane_Justificacao2.setPreferredSize(new Dimension(250,250));
			jScrollPane_Justificacao2.setVerticalScrollBarPolicy(
					JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		    jScrollPane_Justificacao2.setViewportView(jTextArea_Justificacao2);
		    
		    jLabel_Count2=new JLabel("");
		    jLabel_Count2.setBounds(new Rectangle(jScrollPane_Justificacao2.getX()+jScrollPane_Justificacao2.getWidth()-200,
		    		jScrollPane_Justificacao2.getY()-15,200,20));
		    jLabel_Count2.setFont(fmeComum.letra_pequena);
		    jLabel_Count2.setForeground(Color.GRAY);
		    jLabel_Count2.setHorizontalAlignment(SwingConstants.RIGHT);
			
			
			
			jPanel_Tip24 = new JPanel();
			jPanel_Tip24.setLayout(null);
			jPanel_Tip24.setOpaque(false);
			jPanel_Tip24.setName("Tip24_Quadro");
			jPanel_Tip24.setBounds(new Rectangle(15,y+=h+10,fmeApp.width-60-30,h=463));
			
			jPanel_Tip24.setBorder(fmeComum.blocoBorder);
			
			jPanel_Tip24.add(jLabel_Tip24, null);
			jPanel_Tip24.add(getJScrollPane_Tip24(), null);
			
			jPanel_Tip24.add(jLabel_Justificacao2, null);
			jPanel_Tip24.add(jScrollPane_Justificacao2, null);
			jPanel_Tip24.add(jLabel_Count2, null);
		}
		return jPanel_Tip24;
	}
	public JScrollPane getJScrollPane_Tip24() {
		if (jScrollPane_Tip24 == null) {
			jScrollPane_Tip24 = new JScrollPane();
			jScrollPane_Tip24.setName("Tip24_ScrollPane");
			jScrollPane_Tip24.setBounds(new Rectangle(15,35,fmeApp.width-390,178));
			jScrollPane_Tip24.setViewportView(getJTable_Tip24());
			jScrollPane_Tip24.setHorizontalScrollBarPolicy(
					JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			jScrollPane_Tip24.setVerticalScrollBarPolicy(
					JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		}
		return jScrollPane_Tip24;
	}
	public JTable getJTable_Tip24() {
		if (jTable_Tip24 == null) {
			// Same ordering rule as getJTable_Tip23: the scroll pane's bounds must be set before
			// this runs.
			jTable_Tip24 = new JTable_Tip(50,jScrollPane_Tip24.getWidth());
			jTable_Tip24.setName("Tip24_Tabela");
		}
		return jTable_Tip24;
	}

	/**
	 * Block with a single text area and no table, so its prompt sits at 35 and the area spans 53
	 * to 253 within 283 px. Built first, it takes y = 0+0+10 = 10.
	 */
	public JPanel getJPanel_Tip3(){
		if (jPanel_Tip3 == null) {
			jLabel_Tip3 = new JLabel();
			jLabel_Tip3.setBounds(new Rectangle(12,10,500,18));
			jLabel_Tip3.setText("Criação de um novo estabelecimento");
			jLabel_Tip3.setFont(fmeComum.letra_bold);
			
			jLabel_Justificacao3 = new JLabel("<html>Identificar o novo estabelecimento e descrever o objetivos desta criação</html>");
			jLabel_Justificacao3.setBounds(new Rectangle(15,35,fmeApp.width-90,19));
			jLabel_Justificacao3.setFont(fmeComum.letra);
			jTextArea_Justificacao3 = new JTextArea();
			jTextArea_Justificacao3.setFont(fmeComum.letra);

			jTextArea_Justificacao3.setLineWrap(true);
			jTextArea_Justificacao3.setWrapStyleWord(true);
			 
			jTextArea_Justificacao3.setMargin( new java.awt.Insets(5,5,5,5) );
			
			jTextArea_Justificacao3.addKeyListener(new KeyListener() {
				public void keyTyped(KeyEvent evt) {}
				public void keyReleased(KeyEvent evt) {
					// This block's area reports under txt_tip_21.
					for (int i = 0; i < CBData.PromLocalTip.dados.size(); i++)
						((CBRegisto_Tip3)CBData.PromLocalTip.Lista_Tip3.elementAt(i)).on_update("txt_tip_21");
				}
				public void keyPressed(KeyEvent evt) {}
			});
			
			jScrollPane_Justificacao3 = new JScrollPane();
			jScrollPane_Justificacao3.setBounds(new Rectangle(15,53,fmeApp.width-90-30,200));
			
			jScrollPane_Justificacao3.setPreferredSize(new Dimension(250,250));
			jScrollPane_Justificacao3.setVerticalScrollBarPolicy(
					JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		    jScrollPane_Justificacao3.setViewportView(jTextArea_Justificacao3);
		    
		    jLabel_Count3=new JLabel("");
		    jLabel_Count3.setBounds(new Rectangle(jScrollPane_Justificacao3.getX()+jScrollPane_Justificacao3.getWidth()-200,
		    		jScrollPane_Justificacao3.getY()-15,200,20));
		    jLabel_Count3.setFont(fmeComum.letra_pequena);
		    jLabel_Count3.setForeground(Color.GRAY);
		    jLabel_Count3.setHorizontalAlignment(SwingConstants.RIGHT);
			
			
			
			jPanel_Tip3 = new JPanel();
			jPanel_Tip3.setLayout(null);
			jPanel_Tip3.setOpaque(false);
			jPanel_Tip3.setName("Formandos_Quadro");
			jPanel_Tip3.setBounds(new Rectangle(15,y+=h+10,fmeApp.width-60-30,h=283));
			
			jPanel_Tip3.setBorder(fmeComum.blocoBorder);
			
			jPanel_Tip3.add(jLabel_Tip3, null);
			
			jPanel_Tip3.add(jLabel_Justificacao3, null);
			jPanel_Tip3.add(jScrollPane_Justificacao3, null);
			jPanel_Tip3.add(jLabel_Count3, null);
		}
		return jPanel_Tip3;
	}

	/**
	 * Block with two stacked areas: the first spans 53 to 253, and the second has its prompt at
	 * 273 and its area at 291 to 491, inside 503 px. Built second, it sits at y 10+283+10 = 303.
	 */
	public JPanel getJPanel_Tip4(){
		if (jPanel_Tip4 == null) {
			jLabel_Tip4 = new JLabel();
			jLabel_Tip4.setBounds(new Rectangle(12,10,500,18));
			jLabel_Tip4.setText("Aumento da capacidade de um estabelecimento já existente");
			jLabel_Tip4.setFont(fmeComum.letra_bold);
			
			jLabel_Justificacao4a = new JLabel("<html>Descrever a expansão em causa</html>");
			jLabel_Justificacao4a.setBounds(new Rectangle(15,35,fmeApp.width-90,19));
			jLabel_Justificacao4a.setFont(fmeComum.letra);
			jTextArea_Justificacao4a = new JTextArea();
			jTextArea_Justificacao4a.setFont(fmeComum.letra);

			jTextArea_Justificacao4a.setLineWrap(true);
			jTextArea_Justificacao4a.setWrapStyleWord(true);
			 
			jTextArea_Justificacao4a.setMargin( new java.awt.Insets(5,5,5,5) );
			
			jTextArea_Justificacao4a.addKeyListener(new KeyListener() {
				public void keyTyped(KeyEvent evt) {}
				public void keyReleased(KeyEvent evt) {
					// Key for the first area of this block.
					for (int i = 0; i < CBData.PromLocalTip.dados.size(); i++)
						((CBRegisto_Tip3)CBData.PromLocalTip.Lista_Tip3.elementAt(i)).on_update("txt_tip_22_a");
				}
				public void keyPressed(KeyEvent evt) {}
			});
			
			jScrollPane_Justificacao4a = new JScrollPane();
			jScrollPane_Justificacao4a.setBounds(new Rectangle(15,53,fmeApp.width-90-30,200));
			
			jScrollPane_Justificacao4a.setPreferredSize(new Dimension(250,250));
			jScrollPane_Justificacao4a.setVerticalScrollBarPolicy(
					JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		    jScrollPane_Justificacao4a.setViewportView(jTextArea_Justificacao4a);
		    
		    jLabel_Count4a=new JLabel("");
		    jLabel_Count4a.setBounds(new Rectangle(jScrollPane_Justificacao4a.getX()+jScrollPane_Justificacao4a.getWidth()-200,
		    		jScrollPane_Justificacao4a.getY()-15,200,20));
		    jLabel_Count4a.setFont(fmeComum.letra_pequena);
		    jLabel_Count4a.setForeground(Color.GRAY);
		    jLabel_Count4a.setHorizontalAlignment(SwingConstants.RIGHT);
			
		    jLabel_Justificacao4b = new JLabel("<html>Descrever se essa expansão cumpre o critério de Inovação</html>");
			jLabel_Justificacao4b.setBounds(new Rectangle(15,273,fmeApp.width-90,19));
			jLabel_Justificacao4b.setFont(fmeComum.letra);
			jTextArea_Justificacao4b = new JTextArea();
			jTextArea_Justificacao4b.setFont(fmeComum.letra);

			jTextArea_Justificacao4b.setLineWrap(true);
			jTextArea_Justificacao4b.setWrapStyleWord(true);
			 
			jTextArea_Justificacao4b.setMargin( new java.awt.Insets(5,5,5,5) );
			
			jTextArea_Justificacao4b.addKeyListener(new KeyListener() {
				public void keyTyped(KeyEvent evt) {}
				public void keyReleased(KeyEvent evt) {
					// Key for the second area of this block, so each area updates its own field.
					for (int i = 0; i < CBData.PromLocalTip.dados.size(); i++)
						((CBRegisto_Tip3)CBData.PromLocalTip.Lista_Tip3.elementAt(i)).on_update("txt_tip_22_b");
				}
				public void keyPressed(KeyEvent evt) {}
			});
			
			jScrollPane_Justificacao4b = new JScrollPane();
			jScrollPane_Justificacao4b.setBounds(new Rectangle(15,291,fmeApp.width-90-30,200));
			
			jScrollPane_Justificacao4b.setPreferredSize(new Dimension(250,250));
			jScrollPane_Justificacao4b.setVerticalScrollBarPolicy(
					JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		    jScrollPane_Justificacao4b.setViewportView(jTextArea_Justificacao4b);
		    
		    jLabel_Count4b=new JLabel("");
		    jLabel_Count4b.setBounds(new Rectangle(jScrollPane_Justificacao4b.getX()+jScrollPane_Justificacao4b.getWidth()-200,
		    		jScrollPane_Justificacao4b.getY()-15,200,20));
		    jLabel_Count4b.setFont(fmeComum.letra_pequena);
		    jLabel_Count4b.setForeground(Color.GRAY);
		    jLabel_Count4b.setHorizontalAlignment(SwingConstants.RIGHT);
			
			jPanel_Tip4 = new JPanel();
			jPanel_Tip4.setLayout(null);
			jPanel_Tip4.setOpaque(false);
			jPanel_Tip4.setName("Formandos_Quadro");
			jPanel_Tip4.setBounds(new Rectangle(15,y+=h+10,fmeApp.width-60-30,h=503));
			
			jPanel_Tip4.setBorder(fmeComum.blocoBorder);
			
			jPanel_Tip4.add(jLabel_Tip4, null);
			
			jPanel_Tip4.add(jLabel_Justificacao4a, null);
			jPanel_Tip4.add(jScrollPane_Justificacao4a, null);
			jPanel_Tip4.add(jLabel_Count4a, null);
			
			jPanel_Tip4.add(jLabel_Justificacao4b, null);
			jPanel_Tip4.add(jScrollPane_Justificacao4b, null);
			jPanel_Tip4.add(jLabel_Count4b, null);
		}
		return jPanel_Tip4;
	}

	
	/**
	 * Makes a fresh CHPrint and calls start before setting any fields. It then sets the scale,
	 * margins, header and footers, and calls print_page last, which is the state that print later
	 * draws from.
	 */
	public void print_page(){
		String caption = fmeApp.Paginas.getCaption(this.tag);
		
		print_handler=new CHPrint(this);
		print_handler.start();

		// dx_expand is how much wider the table is than its scroll pane. Adding it to the panel
		// width and scaling to 105% of the sum fits the whole table plus a margin: a 620 px panel
		// with a table 30 px wider gives w = 650 and a target of 682 (682.5 truncated).
		print_handler.dx_expand=jTable_Tip23.getWidth()-jScrollPane_Tip23.getWidth();
		int w=jPanel_Tip23.getWidth()+print_handler.dx_expand;
		print_handler.scaleToWidth((int)(1.05D*w));
		
		print_handler.margem_x=10;
		print_handler.margem_y=50;
		// Header and page footer both come from the caption found by tag, so set_params must have
		// run first.
		print_handler.header= _lib.get_titulo(caption);
		print_handler.footer_medida = fmeComum.title;
		print_handler.footer_pag=_lib.get_pagina(caption);
		// Reads the "nome" field of CBData.Promotor at print time, so the footer shows the value
		// current when printing starts.
		print_handler.footer_promotor=CBData.Promotor.getByName("nome").v;
		print_handler.print_page();
	}
	
	public int print(Graphics g, PageFormat pf, int pageIndex) {
		// Delegates to the handler made by print_page; print_handler is null until that has run,
		// so the page must be prepared there first.
		return print_handler.print(g, pf, pageIndex);
	}
	
	public void clear_page(){
		CBData.clear_pg=true;

		CBData.clear_pg=false;
	}
	
	/**
	 * Builds a new validation group from the caption looked up by this page's tag.
	 */
	public CHValid_Grp validar_pg(){ return new CHValid_Grp(fmeApp.Paginas.getCaption(this.tag));}
	
	


}
