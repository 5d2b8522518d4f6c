// Stand-in for the speech translation SDK (a microphone and a cloud service, not rebuilt): one result.
package sdk.translate.speech.api.model;

public class TranslateResult {
    private final int errorCode;
    private final String errorMessage;
    private final String fromLanguage;
    private final String recognizedText;
    private final String translation;

    public TranslateResult(int errorCode, String errorMessage, String fromLanguage, String recognizedText, String translation) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.fromLanguage = fromLanguage;
        this.recognizedText = recognizedText;
        this.translation = translation;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getFromLanguage() {
        return fromLanguage;
    }

    public String getRecognizedText() {
        return recognizedText;
    }

    public String getTranslation() {
        return translation;
    }
}
