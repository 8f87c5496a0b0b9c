/*
 * Firestore transaction that counts one invite on the referenced account document, creating the
 * document with a count of one when it does not exist.
 */
package ui;

import androidx.annotation.NonNull;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Transaction;
import com.lorderia.app.MainActivity;

import java.util.HashMap;
import java.util.Map;

public class InviteTransaction
	implements Transaction.Function<Void>
{
	public final int type;
	public final MainActivity activity;
	public final DocumentReference docRef;
	
	public InviteTransaction(final int type, final MainActivity activity, final DocumentReference docRef)
	{
		this.type = type;
		this.activity = activity;
		this.docRef = docRef;
	}
	
	@Override
	public final Void apply(@NonNull final Transaction transaction)
		throws FirebaseFirestoreException
	{
		switch (this.type)
		{
			case 0:
				// The read comes before any write, as Firestore transactions require; if the
				// document changes meanwhile, Firestore reruns apply, so apply must have no side
				// effects outside the transaction.
				final DocumentSnapshot snapshot = transaction.get(this.docRef);
				if (snapshot.exists())
				{
					final Long invites = snapshot.getLong("invites");
					// A missing invites field counts as 0: a count of 4 becomes 5, and an absent
					// field becomes 1.
					transaction.update(this.docRef, "invites", (invites == null ? 0L : invites) + 1L);
				}
				else
				{
					final Map<String, Object> account = new HashMap<>();
					account.put("invites", 1L);
					transaction.set(this.docRef, account);
				}
				break;
		}
		return null;
	}
}
