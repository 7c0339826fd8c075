import java.util.logging.Logger;
import jp.galsarel.logging.ELogger;
import jp.galsarel.logging.GalsarelLogger;

/** A caller's part: hears of new loggers, gets loggers through both parts and logs a line through each. */
public class Example {

    public static void main(String[] args) {
        ELogger.addListener(logger -> System.out.println("created: " + logger.getName()));
        Logger[] loggers = {
            ELogger.log(new Example()),
            ELogger.log(String.class),
            ELogger.log(ELogger.class.getPackage()),
            GalsarelLogger.getLogger("example.galsarel"),
        };
        for (var logger : loggers) {
            logger.info("hello from " + logger.getName() + " (" + logger.getClass().getSimpleName() + ")");
        }
    }
}
