package unnamed;

import java.io.File;

public interface FileExporter {

	@SuppressWarnings({ "SameParameterValue", "unused" })
	interface Options {

	}
	/**
	 * Declares no methods, so implementations get no callbacks through this type.
	 */
	interface Listener {

	}

	void export(Charsets charset, Listener listener);

	File getFile(Charsets charset);

}
