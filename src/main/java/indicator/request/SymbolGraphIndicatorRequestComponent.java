package indicator.request;

import app.core.module.MirovelCoreModule;
import app.net.CloudGraphModule;

import dagger.Component;

/**
 * Dagger builds this graph; SymbolHolder supplies the Symbol the request constructor needs.
 */
@Component(modules = {MirovelCoreModule.class, CloudGraphModule.class, SymbolHolder.class})
public interface SymbolGraphIndicatorRequestComponent {

    SymbolGraphIndicatorRequestImpl get();

}
