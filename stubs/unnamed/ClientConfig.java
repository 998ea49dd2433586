// Stand-in for the Play services client settings: the account and the scopes the client asks for.
package unnamed;

import android.accounts.Account;

import java.util.Set;

public final class ClientConfig {
    public final Account account;
    public final Set<String> scopes;

    public ClientConfig(Account account, Set<String> scopes) {
        this.account = account;
        this.scopes = scopes;
    }
}
