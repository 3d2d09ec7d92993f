/*
 * Callbacks a card uses to ask its host for pickers, the clock editor, closing or removal.
 */
package app.widget.card;

public interface CardActions {

    void onDataBound(WeatherCard weatherCard);

    void onClose();

    void openPhotoPicker(PhotoCard photoCard, int sizeView);

    void openContactPicker(ContactsCard contactsCard);

    void openClockEditor(TimeCard timeCard);

    void onRemove();
}
