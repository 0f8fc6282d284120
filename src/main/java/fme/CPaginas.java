/*
 * Builds each page listed in CParseConfig.paginas by reflection, creating the class named in its
 * definition and giving it its tag and parameters. It then indexes the frames and captions by tag,
 * so CParseConfig.parse must run first.
 */
package fme;

import java.util.HashMap;
import java.util.Vector;

import javax.swing.JInternalFrame;

/**
 * As páginas do formulário (fmeApp.Paginas), criadas pela ordem das definições.
 */
class CPaginas {
	Vector<String> tags = new Vector<String>();
	HashMap<String, JInternalFrame> paginas = new HashMap<String, JInternalFrame>();
	HashMap<String, String> captions = new HashMap<String, String>();

	CPaginas() {
		for (String[] p : CParseConfig.paginas) {
			try {
				JInternalFrame f = (JInternalFrame) Class.forName("fme." + p[1]).newInstance();
				((Pagina_Base) f).set_params(p[0], CParseConfig.params.get(p[0]));
				tags.add(p[0]);
				paginas.put(p[0], f);
				captions.put(p[0], p[2]);
			} catch (ReflectiveOperationException e) {
				// A single page that cannot be created stops construction of all the pages, and
				// the message names that page's tag.
				throw new RuntimeException("Página " + p[0] + ": " + e, e);
			}
		}
	}

	JInternalFrame getPage(String tag) {
		return paginas.get(tag);
	}

	String getCaption(String tag) {
		String c = captions.get(tag);
		// A page without a caption property stored null, so its tag is shown instead.
		return c == null ? tag : c;
	}
}
