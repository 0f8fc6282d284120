package fme;

/**
 * One validation message; tipo 'W' is a warning, anything else an error.
 */
class CHValid_Msg {
	static final String OBRIGATORIO = "Preenchimento obrigatório";

	String tag;
	char tipo = 'E';
	String msg;
	int row = -1;
	int col = -1;

	CHValid_Msg(String tag, String msg) {
		this.tag = tag;
		this.msg = msg.replace("%o", OBRIGATORIO);
	}

	CHValid_Msg(String tag, char tipo, String msg) {
		this(tag, msg);
		this.tipo = tipo;
	}

	CHValid_Msg(String tag, String msg, int row, int col) {
		this(tag, msg);
		this.row = row;
		this.col = col;
	}
}
