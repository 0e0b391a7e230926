/*
 * Declares exporting with a Glide Key and a listener, and looking up the File for a Key.
 */
package unnamed;

import java.io.File;
import com.bumptech.glide.load.Key;

public interface FileExporter {

	@SuppressWarnings({ "SameParameterValue", "unused" })
	interface Options {

	}
	interface Listener {

	}

	void export(Key charset, Listener listener);

	File getFile(Key charset);

}
