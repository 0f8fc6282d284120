/*
 * Manages the activities table: activity number, id and description pairs for typology, innovation
 * type and novelty degree, a designation, and a justification text edited in a separate detail
 * area. Other tables register through addClient with the column that holds an activity number, a
 * combo box and an optional message. after_update renumbers the rows and rewrites those
 * references, and on_del_row refuses a deletion that a client with a message still uses. Edits to
 * the typology or designation are copied into matching QInv rows. validar reports an empty list,
 * incomplete rows, overlong text, and typologies not selected in the Tipologia table.
 */
package fme;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

class CBTabela_Atividades extends CBTabela {
	public String getPagina() { return "Atividades"; }
	
	Frame_Atividades P;
	
	/**
	 * Limit for the justification text ("texto"), checked per row in validar.
	 */
	int limite = 9000;
	
	/**
	 * tag names the client column that holds an activity number. cbo is refilled from
	 * CTabelas.Atividades after renumbering. A null msg means that client never blocks a deletion.
	 */
	class TagBoxMsg {
		private final String tag;
		private final String msg;
		private final JComboBox cbo;
		
		TagBoxMsg( String tag, JComboBox cbo, String msg ) {
			this.tag = tag;
			this.cbo = cbo;
			this.msg = msg;
		}
	}	
	
	/**
	 * Keyed by table, so registering the same table again replaces its earlier entry.
	 */
	Map<CBTabela, TagBoxMsg> client = new HashMap<CBTabela, TagBoxMsg>();
	
	/**
	 * on_row compares the selected row with this value and reloads the detail text only when they
	 * differ. -1 means no row is shown.
	 */
	int detalhe = -1; // linha em edicao na anotacoes
	
	CBTabela_Atividades() {
		// If the page is missing, initialize is skipped and started is never set to true here.
		// validar returns before any check unless started is true.
		P = (Frame_Atividades) fmeApp.Paginas.getPage( "Atividades" );
		if( P == null )
			return;
		initialize();
	}

	void initialize() {
		tag = "Atividades";
		// Columns 1, 4 and 6 hold ids; columns 2, 5 and 7 hold the matching descriptions, which
		// on_update keeps in step.
		cols = new CHTabColModel[9];
		cols[0] = new CHTabColModel( "atividade", "Nº", true, false, true, null);
		cols[1] = new CHTabColModel( "tipologia", "Tipologia da Operação (id)", true, true, false, null);
		cols[2] = new CHTabColModel( "tipologia_d", "Tipologia da Operação", false, true, true, null);
		cols[3] = new CHTabColModel( "design", "Designação", true, true, true, null);
		cols[4] = new CHTabColModel( "inovacao", "Tipo de Atividade de Inovação (id)", true, true, false, null);
		cols[5] = new CHTabColModel( "inovacao_d", "Tipo de<br>Atividade<br>de Inovação", false, true, true, null);
		cols[6] = new CHTabColModel( "grau_nov", "Grau de novidade e difusão (id)", true, true, false, null);
		cols[7] = new CHTabColModel( "grau_nov_d", "Grau de novidade e difusão", false, true, true, null);
		cols[8] = new CHTabColModel( "texto", "Justificação", true, true, false, null);
		
		init_dados( 6 );
		init_handler( P.getJTable_Atividades() );
		
		P.getJTable_Atividades().addKeyListener( new TableKeyListener(this) );
		
		handler.width = P.getJScrollPane_Atividades().getWidth();
		
		// Column fractions add up to 0.97 of the scroll pane width read just above.
		handler.set_col_text( 0, 0.04, "C" );
		handler.set_col_comboS( 2, 0.25, null, CTabelas.TipoProj, 1, 450 );
		handler.set_col_text( 3, 0.33, null );
		handler.set_col_comboS( 5, 0.10, null, CTabelas.TipoInovacao, 1, 0 );
		handler.set_col_comboS( 7, 0.25, null, CTabelas.GrauNovidade, 1, 0 );
		
		set_detalhe();
		
		started = true;
	}
	
	// Tratar updates:
	// a) linkar campos relacionados
	// b) Qinvestimentos / Investimentos
	
	void on_update( String colname, int nRow, String v ) {
		// Description to id uses lookup(1, v, 0); id to description uses lookup(0, v, 1). An empty
		// value clears the partner column without a lookup.
		if( colname.equals("tipologia_d") ) {
			String tipologia = "";
			if( v.length() > 0 )
				tipologia = CTabelas.TipoProj.lookup( 1, v, 0);
			setColValue( "tipologia", nRow, tipologia );
		}
		if( colname.equals("tipologia") ) {
			String tipologia_d = "";
			if( v.length() > 0 )
				tipologia_d = CTabelas.TipoProj.lookup( 0, v, 1);
			setColValue( "tipologia_d", nRow, tipologia_d );
		}
		
		// Only QInv rows whose activity number equals this row's number are changed. A row with no
		// number yet is skipped, and QInv.on_update runs so its dependent columns follow the new
		// typology.
		if( colname.equals("tipologia_d") || colname.equals("design") ) {
			String atividade = getColValue( "atividade", nRow );
			if( atividade.length() > 0 ) {
				for( int i = 0; i < CBData.QInv.dados.size(); i++ ) {
					String atividade_qi = CBData.QInv.getColValue( "atividade", i );
					if( atividade_qi.equals(atividade) ) {
						if( colname.equals("design") ) {
							CBData.QInv.setColValue( "atividade_d", i, v );
						}
						if( colname.equals("tipologia_d") ) {
							String tipologia = "";
							if( v.length() > 0 )
								tipologia = CTabelas.TipoProj.lookup( 1, v, 0);
							CBData.QInv.setColValue( "tipologia", i, tipologia );
							CBData.QInv.on_update( "tipologia", i, tipologia );
						}
					}
				}
			}
		}
		if( colname.equals("inovacao_d") ) {
			String inovacao = "";
			if( v.length() > 0 )
				inovacao = CTabelas.TipoInovacao.lookup( 1, v, 0);
			setColValue( "inovacao", nRow, inovacao );
		}
		if( colname.equals("inovacao") ) {
			String inovacao_d = "";
			if( v.length() > 0 )
				inovacao_d = CTabelas.TipoInovacao.lookup( 0, v, 1);
			setColValue( "inovacao_d", nRow, inovacao_d );
		}
		if( colname.equals("grau_nov_d") ) {
			String grau_nov = "";
			if( v.length() > 0 )
				grau_nov = CTabelas.GrauNovidade.lookup( 1, v, 0);
			setColValue( "grau_nov", nRow, grau_nov );
		}
		if( colname.equals("grau_nov") ) {
			String grau_nov_d = "";
			if( v.length() > 0 )
				grau_nov_d = CTabelas.GrauNovidade.lookup( 0, v, 1);
			setColValue( "grau_nov_d", nRow, grau_nov_d );
		}
		// Renumbering is held back while XML is being read or a page is cleared.
		if( !CBData.reading_xml && !CBData.clear_pg )
			after_update();
	}
	
	/**
	 * The detail area is editable only while a valid row is selected, and the designation of that
	 * row is shown as its description.
	 */
	public void set_detalhe() {
			int nRow = P.getJTable_Atividades().getSelectedRow();
			if( nRow >= 0 && nRow < P.getJTable_Atividades().getRowCount() ) {
				P.setDescricao( getColValue( "design", nRow ) );
				P.getjTextArea_Txt().setEditable( true );
			} else {
				P.setDescricao("");
				P.getjTextArea_Txt().setEditable( false );
			}
	}
	
	// renumerar e resetar as celulas que usam as atividades
	public void after_update() {
		set_detalhe();
		// alt maps an old activity number to its new one. Every non-empty number that a client
		// uses is first added with "".
		Map<String,String> alt = new HashMap<String, String>();
		for( Map.Entry<CBTabela, TagBoxMsg> map : client.entrySet() ) {
			CBTabela tab = map.getKey();
			String tag = map.getValue().tag;
			for( int i=0; i<tab.dados.size(); i++ ) {
				String v = tab.getColValue( tag, i );
				if( !v.equals("") && !alt.containsKey(v) ) {
					alt.put( v, "" );
				}
			}
		}
		int j = 1;
		for( int i=0; i<dados.size(); i++ ) {
			String v = getColValue( "atividade", i );
			// A row keeps a number if a client uses it or the row is not empty. Example: rows 1,
			// 2, 3, with row 2 empty and unused: row 3 becomes "2", and alt gets "3" -> "2".
			if( alt.containsKey(v) || !isRowEmpty( i ) ) {
				String w = Integer.toString(j++);
				setColValue( "atividade", i, w );
				if( !v.equals("") ) {
					alt.put( v, w );
				}
			}
		}
		
		// The activity lookup is refreshed before the client combo boxes are refilled from it.
		CTabelas.Atividades.refresh();
		// procurar ligados pelo valor (e se necessario atualizar id)
		for( Map.Entry<CBTabela, TagBoxMsg> map : client.entrySet() ) {
			CBTabela tab = map.getKey();
			String tag = map.getValue().tag;
			for( int i=0; i<tab.dados.size(); i++ ) {
				String v = tab.getColValue( tag, i );
				// A used number with no matching row still maps to "", so a reference to a missing
				// activity is cleared. on_update lets the client react to the change.
				if( !v.equals("") ) {
					String w = "";
					if( alt.containsKey(v) ) {
						w = alt.get(v);
					}
					if( !v.equals(w) ) {
						tab.setColValue( tag, i, w );
						tab.on_update( tag, i, w );
					}
				}
			}
			// Refilled for each client even when none of its values changed.
			CTabelas.Atividades._populateComboBox( map.getValue().cbo, 0 );
		}
		handler.j.repaint();
	}
	
	void on_current_row() {
		on_row( P.getJTable_Atividades().getSelectedRow() );
	}
	
	/**
	 * AtividadesTxt.on_update2 runs on every call, even when the row has not changed.
	 */
	void on_row( int nRow ) {
		if( nRow != detalhe ) {
			altera_detalhe( nRow );
		}
		CBData.AtividadesTxt.on_update2();
	}
	
	/**
	 * Loads the row's text, or clears the area for an invalid row, records the row in detalhe,
	 * then runs a full after_update renumber.
	 */
	void altera_detalhe( int nRow ) {
		if( nRow >= 0 && nRow < P.getJTable_Atividades().getRowCount() ) {
				P.getjTextArea_Txt().setText( getColValue( "texto", nRow ) );
		} else {
			P.getjTextArea_Txt().setText("");
		}
		detalhe = nRow;
		after_update();
	}
		
	public void addClient( CBTabela tab, String tag, JComboBox cbo, String msg ) {
		client.put( tab, new TagBoxMsg( tag, cbo, msg ) );
	}
	
	public void removeClient( CBTabela tab ) {
		client.remove( tab );
	}
	
	public boolean on_ins_row() {
		// Resetting to -1 first makes on_current_row see a different row, so the new selection's
		// text is loaded.
		altera_detalhe( -1 );
		if( super.on_ins_row() ) {
			on_current_row();
			return true;
		}
		return false;
	}

	public boolean on_add_row() {
		altera_detalhe( -1 );
		if( super.on_add_row() ) {
			on_current_row();
			return true;
		}
		return false;
	}

	// so permitir apagar se nao estiver a ser usada (quando msg != null)
	public boolean on_del_row() {
		// With no selected row, it returns false without showing a dialog.
		if (handler.j.getSelectedRow() < 0) return false;
		String w = getColValue( "atividade", handler.j.getSelectedRow() );
		for( Map.Entry<CBTabela, TagBoxMsg> map : client.entrySet() ) {
			if( map.getValue().msg != null ) {
				CBTabela tab = map.getKey();
				String tag = map.getValue().tag;
				for( int i=0; i<tab.dados.size(); i++ ) {
					String v = tab.getColValue( tag, i );
					// The first client reference equal to the row's number shows that client's msg
					// and cancels the deletion. Clients with a null msg are not checked.
					if( !v.equals("") && v.equals(w) ) {
						JOptionPane.showMessageDialog( null, "Esta atividade está a ser utlizada" + map.getValue().msg + ".", "Apagar Linha", JOptionPane.ERROR_MESSAGE, null );
						return false;
					}				
				}
			}
		}
		altera_detalhe( -1 );
		if( super.on_del_row() ) {
			on_current_row();
			return true;
		}
		return false;
	}
	
	/**
	 * Writes the description element next to each of the three id columns. Any other tag adds
	 * nothing.
	 */
	String on_xml( String tag, int row, String v ) {
		String s = "";
		if( tag.equals("tipologia") ) {
			s += _lib.xml_encode("tipologia_d", getColValue( "tipologia_d", row ));
		}
		if( tag.equals("inovacao") ) {
			s += _lib.xml_encode("inovacao_d", getColValue( "inovacao_d", row) );
		}
		if( tag.equals("grau_nov") ) {
			s += _lib.xml_encode("grau_nov_d", getColValue( "grau_nov_d", row) );
		}
		return s; 
	}	
	
	CHValid_Grp validar( CHValid_Grp err_list ) {
		String titulo = "Descrição das Atividades de Inovação";
		
		if( err_list == null )
			err_list = new CHValid_Grp( this, titulo );

		if( !started )
			return err_list;

		if( isEmpty() ) {
			err_list.add_msg( new CHValid_Msg( "atividades", "Lista vazia"));
		}
		for( int i=0; i<dados.size(); i++ ) {
			// The mask has one character per column, nine in all, matching cols.
			StringBuffer mask = new StringBuffer( "R-RR-R-RR" );
			TabError[] e = isIncompletAll( i, mask.toString() );
			for( int ii=0; e != null && ii<e.length; ii++ ) {
				err_list.add_msg( new CHValid_Msg( "incomplet", e[ii].msg( "Linha %L incompleta: %T - %o" ) ) );
			}
			// The length check runs whether or not the row was reported as incomplete.
			if( getColValue( "texto", i).length() > limite )
				err_list.add_msg( new CHValid_Msg( "texto", "Linha " + (i+1) + ": Texto demasiado extenso. Por favor, abrevie até " + limite +  " caracteres." ) );
			String tip = getColValue( "tipologia", i ); // id
			boolean tip_selected = false;
			// An empty id skips this check. Otherwise only the first Tipologia row with the same
			// id decides, and an id missing from Tipologia counts as not selected.
			if( !tip.equals("") ) {
				for( int ii=0; ii<CBData.Tipologia.dados.size(); ii++ ) {
					if( tip.equals( CBData.Tipologia.getColValue( "tipologia", ii) ) ) {
						if( CBData.Tipologia.getColValue( "select", ii).equals("S") )
							tip_selected = true;
						break;
					}
				}
			} else {
				tip_selected = true;
			}

			if( !tip_selected )
				err_list.add_msg( new CHValid_Msg( "tipologia", "Linha " + (i+1) + ": Tipologia de Operação não selecionada na página de Dados do Projeto" ) );
		}
		return err_list;
	}
}
