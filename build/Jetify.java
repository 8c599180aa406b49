// Jetifier in reverse: rewrites an androidx based AAR in place for the support library 28.0.0 that the app
// runs on (easypermissions 3.0.0: its settings dialog, an androidx AppCompatActivity and AlertDialog, cannot
// run on the support library's resources). usage: java -cp <jetifier-processor> Jetify.java <aar>
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.Collections;

public class Jetify {
    public static void main(String[] args) {
        File aar = new File(args[0]), out = new File(args[0] + ".support");
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                true, false, true, false, false, null);
        processor.transform2(Collections.singleton(new FileMapping(aar, out)), true, false);
        if (!out.renameTo(aar)) throw new IllegalStateException("cannot replace " + aar);
    }
}
