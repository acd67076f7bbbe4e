/*
 * Decides whether the typed account is an email address or a phone number. It strips punctuation
 * from phone numbers and passes the result to the interactor. Responses from the interactor go
 * straight back to the view.
 */
package com.samsung.android.app.autohub.ui.whereismyvehicle.addmember;

import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.ui.base.BasePresenterImpl;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.unit.RegistrationService;

import java.util.regex.Pattern;

public class AddMemberPresenterImpl extends BasePresenterImpl implements AddMemberPresenter{
    private AddMemberInteractor interactor;
    private AddMemberView view;
    private ManagerGroup managerGroup;

    public AddMemberPresenterImpl(AddMemberView view, ManagerGroup managerGroup) {
        super(managerGroup);
        this.view = view;
        this.managerGroup = managerGroup;
        interactor = new AddMemberInteractorImpl(this, this.managerGroup);
    }

    public void requestSearchMember(String ownerAccount) {
        // classify if phone num or email address
        RegistrationService.AccountType accountType;

        if (isEmailAddress(ownerAccount)) {
            accountType = RegistrationService.AccountType.EMAIL_ADDRESS;
        } else {
            accountType = RegistrationService.AccountType.PHONE_NUMBER;
            ownerAccount = stripInvalidChars(ownerAccount); // remove :-hyphen etc.
        }

        interactor.requestSearchMember(ownerAccount, accountType);
    }

    public void responseSearchMember(ErrorResponse errorResponse) {
        view.onResponseSearchMember(errorResponse);
    }

    private boolean isEmailAddress(String ownerAccount) {
        Pattern emailPattern = Pattern.compile("\\w+[@][\\w-]+\\.\\w+");
        return emailPattern.matcher(ownerAccount).find();
    }

    private String stripInvalidChars(String ownerAccount) {
        // Removes every character outside the class. "555-0100" becomes "5550100", and "(555)
        // 0100" becomes "555 0100": whitespace survives because \s is in the class.
        return ownerAccount.replaceAll("[^\uAC00-\uD7A3xfe0-9a-zA-Z\\s]", "");
    }
}
