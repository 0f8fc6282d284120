/*
 * Binds five justification text areas on the typology page to a record tagged "Tipologia_3", shows
 * a remaining-character counter for each, and validates them against a 5000-character limit.
 * initialize registers the areas as fields and stores this record in the frame; after_open
 * refreshes every counter; on_update recomputes one counter from the current text length. Each
 * validar_txt_N calls extract, then checks its own field or fields only when the given typology
 * code matches ("23", "24", "21" or "22"). An empty field adds a required-field message and an
 * overlong one adds a length message, into the group passed in or a new one titled with nt plus
 * the typology designation.
 */
package fme;

import javax.swing.JTextArea;

class CBRegisto_Tip3 extends CBRegisto {
	public String getPagina() { return "DadosTipologias"; }
	
	Frame_DadosTipologias P;
	
	int tab_index=0;
	/**
	 * Shared by the counter labels and by every length check, so changing it moves both together.
	 */
	int limite = 5000;
	
	/**
	 * P must be assigned before initialize runs, because initialize reads the text areas and sets
	 * a field on P.
	 */
	CBRegisto_Tip3( Frame_DadosTipologias p, int idx ) {
		tab_index = idx;
		P = p;
		initialize();
	}
	
	void initialize() {
		tag = "Tipologia_3";
		started = true;
		// Stores this record on the frame so the frame's code can reach it through CBData_Tip3.
		P.CBData_Tip3 = this;
		Campos.add(new CHCampo_TextArea("txt_tip_23", P.jTextArea_Justificacao1, this));
		Campos.add(new CHCampo_TextArea("txt_tip_24", P.jTextArea_Justificacao2, this));
		// Tags do not follow the text area numbering: Justificacao3 maps to txt_tip_21, and 4a and
		// 4b map to the 22 tags.
		Campos.add(new CHCampo_TextArea("txt_tip_21", P.jTextArea_Justificacao3, this));
		Campos.add(new CHCampo_TextArea("txt_tip_22_a", P.jTextArea_Justificacao4a, this));
		Campos.add(new CHCampo_TextArea("txt_tip_22_b", P.jTextArea_Justificacao4b, this));
	}
	
	/**
	 * Runs after data is loaded, so each counter matches the loaded text instead of its earlier
	 * value.
	 */
	void after_open() {
		on_update("txt_tip_23");
		on_update("txt_tip_24");
		on_update("txt_tip_21");
		on_update("txt_tip_22_a");
		on_update("txt_tip_22_b");
	}
	
	void on_update( String tag ) {
		CHCampo chc = getByName(tag);
		// Any tag that is not found or is not a text-area field leaves every label untouched.
		if( chc instanceof CHCampo_TextArea ) {
			JTextArea jta = ((CHCampo_TextArea) chc).jcomp;
			// The label shows characters left, not characters used: 5200 characters gives
			// "-200/5000". The text itself is never cut here.
			int n = jta.getText().length();
			if(tag.equals("txt_tip_23")) P.jLabel_Count1.setText( "" + (limite - n) + "/" + limite );
			if(tag.equals("txt_tip_24")) P.jLabel_Count2.setText( "" + (limite - n) + "/" + limite );
			if(tag.equals("txt_tip_21")) P.jLabel_Count3.setText( "" + (limite - n) + "/" + limite );
			if(tag.equals("txt_tip_22_a")) P.jLabel_Count4a.setText( "" + (limite - n) + "/" + limite );
			if(tag.equals("txt_tip_22_b")) P.jLabel_Count4b.setText( "" + (limite - n) + "/" + limite );
		}
	}
	
	/**
	 * A null err_list is replaced by a new group even when the typology does not match, so the
	 * caller always gets a group back.
	 */
	CHValid_Grp validar_txt_1( CHValid_Grp err_list, String nt, String tipologia ) {
		String tipologia_d = CTabelas.TipoProj.getDesign(tipologia);
		if( err_list == null )
			err_list = new CHValid_Grp( this, nt + tipologia_d );
		// extract runs before the typology test, so it happens even when no checks follow.
		extract();
		if( !tipologia.equals("23") ) {
			return err_list;
		}
		String label = "Justificação do critério de reutilização utilizado";
		String erro = " - Texto demasiado extenso. Por favor, abrevie até " + limite + " caracteres.";
		if( getByName("txt_tip_23").isEmpty() )
			err_list.add_msg( new CHValid_Msg( "txt_tip_23", label + " - %o"));
		// The length message is given only when the field is not empty, so one field yields at
		// most one of the two messages.
		if( !getByName("txt_tip_23").isEmpty() && getByName("txt_tip_23").v.length() > limite )
			err_list.add_msg( new CHValid_Msg( "txt_tip_23", label + erro ));
		return err_list;
	}
	
	CHValid_Grp validar_txt_2( CHValid_Grp err_list, String nt, String tipologia ) {
		String tipologia_d = CTabelas.TipoProj.getDesign(tipologia);
		if( err_list == null )
			err_list = new CHValid_Grp( this, nt + tipologia_d );
		extract();
		if( !tipologia.equals("24") ) {
			return err_list;
		}
		String label = "Justificação do critério de reutilização utilizado";
		String erro = " - Texto demasiado extenso. Por favor, abrevie até " + limite + " caracteres.";
		if( getByName("txt_tip_24").isEmpty() )
			err_list.add_msg( new CHValid_Msg( "txt_tip_24", label + " - %o"));
		if( !getByName("txt_tip_24").isEmpty() && getByName("txt_tip_24").v.length() > limite )
			err_list.add_msg( new CHValid_Msg( "txt_tip_24", label + erro ));
		return err_list;
	}
	
	CHValid_Grp validar_txt_3( CHValid_Grp err_list, String nt, String tipologia ) {
		String tipologia_d = CTabelas.TipoProj.getDesign(tipologia);
		if( err_list == null )
			err_list = new CHValid_Grp( this, nt + tipologia_d );
		extract();
		if( !tipologia.equals("21") ) {
			return err_list;
		}
		String label = "Identificar o novo estabelecimento e descrever o objetivos desta criação";
		String erro = " - Texto demasiado extenso. Por favor, abrevie até " + limite + " caracteres.";
		if( getByName("txt_tip_21").isEmpty() )
			err_list.add_msg( new CHValid_Msg( "txt_tip_21", label + " - %o"));
		if( !getByName("txt_tip_21").isEmpty() && getByName("txt_tip_21").v.length() > limite )
			err_list.add_msg( new CHValid_Msg( "txt_tip_21", label + erro ));
		return err_list;
	}
	
	/**
	 * Typology "22" checks both txt_tip_22_a and txt_tip_22_b on their own, so it can add up to
	 * two messages.
	 */
	CHValid_Grp validar_txt_4( CHValid_Grp err_list, String nt, String tipologia ) {
		String tipologia_d = CTabelas.TipoProj.getDesign(tipologia);
		if( err_list == null )
			err_list = new CHValid_Grp( this, nt + tipologia_d );
		extract();
		if( !tipologia.equals("22") ) {
			return err_list;
		}
		String label_a = "Descrever a expansão em causa";
		String erro = " - Texto demasiado extenso. Por favor, abrevie até " + limite + " caracteres.";
		if( getByName("txt_tip_22_a").isEmpty() )
			err_list.add_msg( new CHValid_Msg( "txt_tip_22_a", label_a + " - %o"));
		if( !getByName("txt_tip_22_a").isEmpty() && getByName("txt_tip_22_a").v.length() > limite )
			err_list.add_msg( new CHValid_Msg( "txt_tip_22_a", label_a + erro ));
		String label_b = "Descrever se essa expansão cumpre o critério de Inovação";
		if( getByName("txt_tip_22_b").isEmpty() )
			err_list.add_msg( new CHValid_Msg( "txt_tip_22_b", label_b + " - %o"));
		if( !getByName("txt_tip_22_b").isEmpty() && getByName("txt_tip_22_b").v.length() > limite )
			err_list.add_msg( new CHValid_Msg( "txt_tip_22_b", label_b + erro ));
		return err_list;
	}
}
