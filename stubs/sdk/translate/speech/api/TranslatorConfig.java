// Stand-in for the speech translation SDK (a microphone and a cloud service, not rebuilt): its configuration.
package sdk.translate.speech.api;

public class TranslatorConfig {
    public TranslatorConfig(String appId, String secret) {
    }
}
