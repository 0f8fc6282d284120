package fme;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

/**
 * Definições do formulário, lidas do ficheiro fme.properties: as chaves simples em hconfig, as
 * páginas por ordem em paginas ({tag, classe, legenda}) e os parâmetros de cada página.
 */
class CParseConfig {
	static HashMap hconfig = new HashMap();
	static Vector<String[]> paginas = new Vector<String[]>();
	static HashMap<String, HashMap> params = new HashMap<String, HashMap>();

	@SuppressWarnings("unchecked")
	static void parse() {
		Properties p = new Properties();
		try {
			InputStreamReader in = new InputStreamReader(CParseConfig.class.getResourceAsStream("fme.properties"), "UTF-8");
			p.load(in);
			in.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		hconfig.clear();
		paginas.clear();
		params.clear();
		for (String k : p.stringPropertyNames())
			if (!k.startsWith("pagina")) hconfig.put(k, p.getProperty(k).trim());
		for (String tag : p.getProperty("paginas").split(",")) {
			tag = tag.trim();
			String prefixo = "pagina." + tag + ".";
			paginas.add(new String[] { tag, p.getProperty(prefixo + "classe"), p.getProperty(prefixo + "caption") });
			HashMap pm = new HashMap();
			for (String k : p.stringPropertyNames())
				if (k.startsWith(prefixo)) pm.put(k.substring(prefixo.length()), p.getProperty(k).trim());
			params.put(tag, pm);
		}
	}
}
