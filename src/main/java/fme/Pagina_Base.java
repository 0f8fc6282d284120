package fme;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.util.HashMap;

/**
 * What every page of the form does: take its tag and params, print itself, clear its data and
 * validate it.
 */
public interface Pagina_Base {
	public void set_params(String tag, HashMap params);

	public void print_page();

	public int print(Graphics g, PageFormat pf, int pageIndex);

	public void clear_page();

	public CHValid_Grp validar_pg();
}
