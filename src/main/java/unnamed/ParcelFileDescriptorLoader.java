package unnamed;

import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import com.bumptech.glide.load.data.AssetPathFetcher;

/**
 * Opens assets as ParcelFileDescriptor objects. Each one must later be closed through close.
 */
public class ParcelFileDescriptorLoader extends AssetPathFetcher {

    // opens the descriptor of the given asset
    @Override
    public Object loadResource(AssetManager assetManager, String url) throws IOException {
        // AssetManager.openFd throws for assets stored compressed, so this works only on
        // uncompressed assets.
        return assetManager.openFd(url).getParcelFileDescriptor();
    }


    // closes a descriptor opened by loadResource
    @Override
    public void close(Object parcelFileDescriptor) throws IOException {
        ((ParcelFileDescriptor) parcelFileDescriptor).close();
    }

    // type of the loaded data
    @Override
    public Class<ParcelFileDescriptor> getDataClass() {
        return ParcelFileDescriptor.class;
    }

    public ParcelFileDescriptorLoader(AssetManager assetManager, String filePath) {
        super(assetManager, filePath);
    }
}
