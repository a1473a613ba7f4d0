/*
 * Dagger component that builds the request from the core SDK, cloud graph and SymbolHolder
 * modules. SymbolHolder supplies the constructor's symbol.
 */
package indicator.request;

import app.core.module.CoreSdkModule;
import app.collect.cloud.CloudGraphModule;

import dagger.Component;

@Component(modules = {CoreSdkModule.class, CloudGraphModule.class, SymbolHolder.class})
public interface SymbolGraphIndicatorRequestComponent {

    SymbolGraphIndicatorRequestImpl get();

}
