/*
 * Shows the signed-in user's inbox as conversation threads, with the newest thread first. On each
 * start it loads all messages and groups them by thread id. It then sorts each thread
 * newest-first, drops threads whose newest message is hidden for the current user, and orders the
 * threads by their newest message. While started, it also listens for local "new_message_received"
 * broadcasts and merges the one fetched message. The threads list is shared by the adapter, the
 * loader, the merge, swipe-delete and undo, and each change is followed by an adapter notify.
 * Deleting hides the newest message for the current user's side, and undo clears that flag again.
 */
package com.quaderix.plugshare.ui.messages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.common.auth.CognitoUserController;
import com.brarator.plugshare.data.PlugShareRepository;
import com.brarator.plugshare.data.model.Message;
import com.brarator.plugshare.data.model.ServiceCallback;
import com.brarator.plugshare.data.model.User;
import com.squareup.picasso.Picasso;
import com.quaderix.plugshare.R;
import com.quaderix.plugshare.io.Thread;
import com.quaderix.plugshare.ui.common.SwipeDeleteItemTouchHelperCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class MessageListFragment extends Fragment {
    private static final String TAG = MessageListFragment.class.getSimpleName();

    /**
     * Adapter positions index straight into this list. After sorting, index 0 of each thread's
     * messages is its newest message.
     */
    private ArrayList<Thread> threads = new ArrayList<>();

    private View emptyView;
    private View loadingView;
    private PlugShareRepository plugShareRepository;
    private RecyclerView recyclerView;
    private CognitoUserController userController;

    /**
     * A broadcast without a "message_id" extra yields 0, which is still passed on to getMessage.
     */
    private BroadcastReceiver newMessageReceivedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int messageId = intent.getIntExtra("message_id", 0);
            getNewMessage(messageId);
        }
    };

    /**
     * Holds no copy of its own; it reads the fragment's threads list on every bind and count.
     */
    private class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.ViewHolder> {
        @Override
        public int getItemCount() {
            return threads.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            final Thread thread = threads.get(i);

            // Asks the thread for the participant who is not the current user; when that is null,
            // the newest message's recipient is shown instead.
            User user = thread.getOther(userController.getUser().getId());
            if (user == null) {
                user = thread.getMessages().get(0).getRecipient();
            }

            // Prefers the profile photo, then the vehicle photo; if the chosen URL is null, the
            // default image is used.
            String profilePhotoUrl = (user.hasProfilePhoto()) ? user.getProfilePhotoUrl() : user.getVehiclePhotoUrl();

            if (profilePhotoUrl != null) {
                Picasso.get()
                        .load(profilePhotoUrl)
                        .noFade()
                        .into(viewHolder.profileImage);
            } else {
                // Cancels any pending load for this recycled holder, so an earlier request cannot
                // replace the default image.
                Picasso.get().cancelRequest(viewHolder.profileImage);
                viewHolder.profileImage.setImageResource(R.drawable.default_user_image_64dp);
            }

            viewHolder.otherUsersName.setText(user.getDisplayName());

            // Index 0 is the newest message because the threads were passed through sortMessages.
            Message lastMessage = thread.getMessages().get(0);
            viewHolder.lastMessageTime.setText(makeLastMessageDateString(lastMessage.getSentAt()));

            // Text sent by the shown user appears as is; anything else goes through
            // last_message_from_user_format, which marks it as the current user's own text.
            final String lastMessageContent = (lastMessage.getSender().getId() == user.getId()) ?
                    lastMessage.getContent() :
                    String.format(getString(R.string.last_message_from_user_format), lastMessage.getContent()) ;
            viewHolder.lastMessage.setText(lastMessageContent);

            // If the last message came from the other user with status 2,
            // emphasize the conversation row
            if (lastMessage.getSender().getId() == user.getId() && lastMessage.getStatus() == 2) {
                viewHolder.otherUsersName.setTypeface(viewHolder.otherUsersName.getTypeface(), Typeface.BOLD);
                viewHolder.lastMessageTime.setTypeface(viewHolder.lastMessageTime.getTypeface(), Typeface.BOLD);
                viewHolder.lastMessage.setTypeface(viewHolder.lastMessage.getTypeface(), Typeface.BOLD);
            } else {
                // Holders are recycled, so bold left over from an earlier row has to be reset to
                // normal explicitly.
                Typeface typeface = Typeface.create(viewHolder.otherUsersName.getTypeface(), Typeface.NORMAL);
                viewHolder.otherUsersName.setTypeface(typeface);

                typeface = Typeface.create(viewHolder.lastMessageTime.getTypeface(), Typeface.NORMAL);
                viewHolder.lastMessageTime.setTypeface(typeface);

                typeface = Typeface.create(viewHolder.lastMessage.getTypeface(), Typeface.NORMAL);
                viewHolder.lastMessage.setTypeface(typeface);
            }

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.list_item_message_thread, viewGroup, false);

            return new ViewHolder(v);
        }

        /**
         * Works in whole seconds: 30 s ago gives the "now" string, while 90 s gives 90/60 = 1 and
         * so a relative span. A value of 0 or less (same second or a future date) also gives a
         * relative span, so "now" covers only 1 to 59 seconds.
         */
        private String makeLastMessageDateString(Date lastMessageDate) {
            long timeSince = (System.currentTimeMillis() - lastMessageDate.getTime()) / 1000;
            if (timeSince <= 0 || (timeSince / 60) >= 1) {
                StringBuilder sb = new StringBuilder();
                String result = DateUtils.getRelativeTimeSpanString(lastMessageDate.getTime()).toString();
                sb.append(result);
                return sb.toString();
            } else {
                return getString(R.string.last_message_received_now);
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView profileImage;
            TextView otherUsersName;
            TextView lastMessageTime;
            TextView lastMessage;

            public ViewHolder(View itemView) {
                super(itemView);

                profileImage = (ImageView)itemView.findViewById(R.id.other_users_profile_image);
                otherUsersName = (TextView)itemView.findViewById(R.id.other_users_name);
                lastMessageTime = (TextView)itemView.findViewById(R.id.last_message_time);
                lastMessage = (TextView)itemView.findViewById(R.id.last_message);

                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Uses the position at click time to look up the thread for MessagingActivity.
                Thread thread = threads.get(getAdapterPosition());

                Intent intent = MessagingActivity.newIntent(getActivity(), thread);
                startActivity(intent);
            }
        }
    }

    /**
     * Groups a message by linear search. A message with thread id 0, for example id 57, first gets
     * thread id 57 and then joins thread 57 or starts a new one. The message is appended without
     * sorting, so callers sort afterwards.
     */
    private Thread addMessageToThread(Message message) {
        // Messages without a thread ID start their own thread
        if (message.getThreadId() == 0) {
            message.setThreadId(message.getId());
        }

        for (int i = 0; i < threads.size(); i++) {
            Thread thread = threads.get(i);

            if (thread.getId() == message.getThreadId()) {
                // Found the thread, add the message to it
                thread.getMessages().add(message);

                return thread;
            }
        }

        // Didn't find a thread for this message, so create a new one
        Thread thread = new Thread(message);
        threads.add(thread);
        return thread;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Attached here because recyclerView is assigned in onCreateView, which runs earlier.
        ItemTouchHelper.Callback simpleCallback = new SwipeDeleteItemTouchHelperCallback(getActivity()) {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
                int position = viewHolder.getAdapterPosition();
                deleteThread(position);
            }
        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Removes the thread from the list first and then asks the server to hide it. On failure the
     * thread is put back; on success an undo is offered. Only the newest message's flag changes,
     * and that is the message the loader's hidden check reads.
     */
    private void deleteThread(int position) {
        Thread thread = threads.get(position);
        Message message = thread.getMessages().get(0);
        int userId = message.getSender().getId();

        final Thread localThread = threads.remove(position);
        recyclerView.getAdapter().notifyItemRemoved(position);

        ServiceCallback<Message> callback = new ServiceCallback<Message>() {
            @Override
            public void onFailure(String reason) {
                if (!isAdded()) {
                    return;
                }

                // Reinserts at the position captured at swipe time, or at the end if the list has
                // since shrunk below it.
                int insertAt = Math.min(position, threads.size());
                threads.add(insertAt, localThread);
                recyclerView.getAdapter().notifyItemInserted(insertAt);

                Toast.makeText(getActivity(), R.string.general_error_network_request, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Message result) {
                if (!isAdded()) {
                    return;
                }

                showUndoDeleteMessage(position, localThread);
            }
        };

        // If the current user sent the newest message, the sender-side flag is set and the
        // recipient flag kept; otherwise the recipient-side flag is set.
        if (userId == userController.getUser().getId()) {
            plugShareRepository.changeMessageVisibility(message.getId(), true, message.getHiddenFromRecipient(), callback);
        } else {
            plugShareRepository.changeMessageVisibility(message.getId(), message.getHiddenFromSender(), true, callback);
        }
    }

    /**
     * Fetches one message for the current user. A failure is ignored and leaves the list as it
     * was.
     */
    private void getNewMessage(int messageId) {
        User currentUser = userController.getUser();
        plugShareRepository.getMessage(currentUser, messageId, new ServiceCallback<Message>() {
            @Override
            public void onFailure(String reason) {

            }

            @Override
            public void onSuccess(Message result) {
                if (!isAdded()) {
                    return;
                }

                // Merges the message and re-sorts only the thread it joined.
                Thread thread = addMessageToThread(result);
                sortMessages(thread);

                // The thread's messages are re-sorted first, then the threads are re-ordered.
                sortThreads();

                // No adapter exists yet if the inbox loaded empty or failed. The list is shown
                // only when the loading view is not visible, so a load still in progress keeps
                // control of visibility.
                if (recyclerView.getAdapter() == null) {
                    recyclerView.setAdapter(new MessageListAdapter());
                    if (loadingView.getVisibility() != View.VISIBLE) {
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }
                }
                // A full refresh is needed because sorting can move the thread to any position.
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        });
    }

    /**
     * Shows only the loading view and requests every message for the current user.
     */
    private void loadMessageInbox() {
        loadingView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

        plugShareRepository.getMessages(userController.getUser().getId(), new ServiceCallback<Message[]>() {
            @Override
            public void onFailure(String reason) {
                if (!isAdded()) {
                    return;
                }

                View view = getView();
                if (view == null) {
                    return;
                }

                // Stays up until the user taps retry, which reloads the inbox and then dismisses
                // this snackbar.
                Snackbar snackbar = Snackbar.make(view, R.string.general_error_network_request, Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction(R.string.general_retry, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadMessageInbox();
                        snackbar.dismiss();
                    }
                });

                loadingView.setVisibility(View.GONE);
                snackbar.show();
            }

            @Override
            public void onSuccess(Message[] messages) {
                if (!isAdded()) {
                    return;
                }

                // An empty result shows the empty view; the list stays hidden from the start of
                // the load.
                if (messages.length == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    // Cleared before regrouping, so a reload on the next onStart does not
                    // duplicate messages into existing threads.
                    threads.clear();

                    for (Message message : messages) {
                        addMessageToThread(message);
                    }

                    // Walks backwards so removing index i does not shift the threads still to be
                    // checked.
                    for (int i = threads.size() - 1; i >= 0; i--) {
                        Thread thread = threads.get(i);
                        sortMessages(thread);

                        Message lastMessage = thread.getMessages().get(0);
                        if (lastMessage == null) {
                            continue;
                        }

                        int senderId = lastMessage.getSender().getId();
                        // Checks the flag for the current user's side. If the current user sent
                        // the newest message, hiddenFromSender decides; otherwise
                        // hiddenFromRecipient does.
                        boolean isHidden = (senderId == userController.getUser().getId()) ? lastMessage.getHiddenFromSender() : lastMessage.getHiddenFromRecipient();
                        if (isHidden) {
                            threads.remove(i);
                        }
                    }

                    // Runs after every thread's messages are sorted, since sortThreads compares
                    // each thread's index 0.
                    sortThreads();

                    MessageListAdapter adapter = new MessageListAdapter();
                    recyclerView.setAdapter(adapter);
                    recyclerView.setVisibility(View.VISIBLE);
                }

                loadingView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps this instance and its threads across configuration changes, while onCreateView
        // builds new views each time.
        setRetainInstance(true);

        // Taken from application-wide statics, not created here.
        userController = BaseApplication.cognitoUserController;
        plugShareRepository = BaseApplication.plugShareRepository;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_list, container, false);

        loadingView = view.findViewById(R.id.progress_bar);

        recyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        emptyView = view.findViewById(R.id.empty_view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reloads on every start. The receiver is registered after the load begins and
        // unregistered in onStop, so broadcasts sent while stopped are not received.
        loadMessageInbox();

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                newMessageReceivedBroadcastReceiver,
                new IntentFilter("new_message_received"));
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(newMessageReceivedBroadcastReceiver);

        super.onStop();
    }

    /**
     * Offers a short undo. It clears the same flag that deleteThread set, and on success reinserts
     * the thread at the position it had when swiped.
     */
    private void showUndoDeleteMessage(final int position, final Thread thread) {
        final View view = getView();
        if (view == null) {
            return;
        }

        Snackbar snackbar = Snackbar.make(view, R.string.general_delete, Snackbar.LENGTH_SHORT);
        snackbar.setAction(R.string.general_undo, v -> {
            // Reads the sender and the other side's flag from the locally kept message, as
            // deleteThread did.
            Message message = thread.getMessages().get(0);
            int userId = message.getSender().getId();

            ServiceCallback<Message> callback = new ServiceCallback<Message>() {
                @Override
                public void onFailure(String reason) {
                    if (!isAdded()) {
                        return;
                    }

                    Toast.makeText(getActivity(), R.string.general_error_network_request, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(Message result) {
                    if (!isAdded()) {
                        return;
                    }

                    threads.add(position, thread);
                    recyclerView.getAdapter().notifyItemInserted(position);
                }
            };

            if (userId == userController.getUser().getId()) {
                plugShareRepository.changeMessageVisibility(message.getId(), false, message.getHiddenFromRecipient(), callback);
            } else {
                plugShareRepository.changeMessageVisibility(message.getId(), message.getHiddenFromSender(), false, callback);
            }
        });
        snackbar.show();
    }

    /**
     * Sorts newest first because rhs is compared with lhs: messages sent at 09:00 and 10:00 end up
     * as 10:00, 09:00.
     */
    private void sortMessages(Thread thread) {
        Collections.sort(thread.getMessages(), new Comparator<Message>() {
            @Override
            public int compare(Message lhs, Message rhs) {
                return rhs.getSentAt().compareTo(lhs.getSentAt());
            }
        });
    }

    /**
     * Compares threads by their index-0 message ascending and then reverses, so the newest thread
     * comes first: threads last active at 09:00 and 10:00 order as 10:00, 09:00. Each thread's
     * messages must already be sorted.
     */
    private void sortThreads() {
        Collections.sort(threads, Collections.reverseOrder(new Comparator<Thread>() {
            @Override
            public int compare(Thread lhs, Thread rhs) {
                Message lhsLastMessage = lhs.getMessages().get(0);
                Message rhsLastMessage = rhs.getMessages().get(0);
                return lhsLastMessage.getSentAt().compareTo(rhsLastMessage.getSentAt());
            }
        }));
    }
}
