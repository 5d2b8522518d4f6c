// Stand-in for the speech translation SDK (a microphone and a cloud service, not rebuilt): its languages.
package sdk.translate.speech.api.model;

public enum TranslateLanguage {
    Chinese("zh"), English("en"), Japanese("ja"), Korean("ko"), Thai("th"),
    German("de"), Russian("ru"), French("fr"), Spanish("es");

    private final String code;

    TranslateLanguage(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
