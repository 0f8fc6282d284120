package fme;

/**
 * A cell that fails its row mask: required and empty, or (vazio) filled where it must stay empty.
 */
class TabError {
	int row;
	int col;
	String titulo;
	boolean vazio;

	TabError(int row, int col, String titulo, boolean vazio) {
		this.row = row;
		this.col = col;
		this.titulo = titulo;
		this.vazio = vazio;
	}

	// %L = linha (1..n), %T = título da coluna sem HTML
	String msg(String fmt) {
		return fmt.replace("%L", Integer.toString(row + 1)).replace("%T", _lib.sem_html(titulo));
	}

	String msg(String fmt, String fmt_vazio) {
		return msg(vazio ? fmt_vazio : fmt);
	}
}
