/*
 * Shows the signed-in user's messages as a list of threads, newest first. onStart loads every
 * message and groups them into MessageThread objects by thread id. It sorts each thread by send
 * time, drops threads whose last message is hidden for the current user, then sorts the threads.
 * It also registers a receiver that merges single new messages into the same list. The shared
 * threads list backs the inner adapter directly, so each change to it is followed by an adapter
 * notification. Swiping a row hides the thread's last message through the repository, restoring
 * the row on failure and offering undo on success.
 */
package com.quaderix.plugshare.ui.messages.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;
import com.quaderix.plugshare.common.android.IntentExtensionsKt;
import com.quaderix.plugshare.core.app.R;
import com.quaderix.plugshare.core.app.auth.CognitoUserController;
import com.quaderix.plugshare.core.app.extensions.UserExtensionsKt;
import com.quaderix.plugshare.core.data.PlugShareRepository;
import com.quaderix.plugshare.core.data.model.Message;
import com.quaderix.plugshare.core.data.model.ServiceCallback;
import com.quaderix.plugshare.core.data.model.User;
import com.quaderix.plugshare.core.framework.monitoring.Monitoring;
import com.quaderix.plugshare.data.model.NewMessageNotificationData;
import com.quaderix.plugshare.mobile.framework.ui.recyclerview.SwipeDeleteItemTouchHelperCallback;
import com.quaderix.plugshare.ui.messages.MessageThread;
import com.quaderix.plugshare.ui.messages.MessagingConstants;
import com.quaderix.plugshare.ui.messages.thread.MessageThreadActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import org.koin.java.KoinJavaComponent;

public class MessageListFragment extends Fragment {

    private static final String TAG = "MessageListFragment";

    /**
     * Adapter positions index straight into this list, so every insert or removal must be paired
     * with the matching adapter notification.
     */
    private final ArrayList<MessageThread> threads = new ArrayList<>();

    private RecyclerView recyclerView;
    /**
     * Assigned in onCreateView; loadMessageInbox and getNewMessage switch visibility among these
     * three views.
     */
    private View loadingView;
    private View emptyView;

    private PlugShareRepository plugShareRepository;

    /**
     * Resolved from Koin when the field is initialized; getUser supplies the current user's id for
     * every sender and ownership check below.
     */
    private final CognitoUserController userController = KoinJavaComponent.get(CognitoUserController.class);

    /**
     * Appends the message to the thread with a matching id, found by linear search, or adds a new
     * thread at the end, and returns that thread. Nothing is re-sorted here, so callers sort
     * afterwards. Example: message 5 with thread id 0 becomes thread 5, and a later message 8 with
     * thread id 5 joins it.
     */
    private MessageThread addMessageToThread(Message message) {
        // Let's assume this is the first message that started this chain
        if (message.getThreadId() == 0) {
            message.setThreadId(message.getId());
        }

        // Find the right thread
        for (int i = 0; i < threads.size(); i++) {
            MessageThread thread = threads.get(i);
            if (thread.getId() == message.getThreadId()) {
                thread.getMessages().add(message);
                return thread;
            }
        }

        // This is a new thread
        final MessageThread messageThread = new MessageThread(message);
        threads.add(messageThread);
        return messageThread;
    }

    /**
     * Removes the row right away and restores it at the same position (at the end if the list has
     * since shrunk below it) if the request fails. On success it offers an undo. Only the thread's
     * last message is hidden, and that matches the check loadMessageInbox makes.
     */
    private void deleteThread(final int position) {
        // This is the latest message only because both load paths sort each thread ascending by
        // send time.
        final Message msg = threads.get(position).getLastMessage();
        int otherId = msg.getSender().getId();
        // Removing the row before the request hides it without waiting for the network;
        // deletedItem keeps the thread for restore or undo.
        final MessageThread deletedItem = threads.remove(position);
        recyclerView.getAdapter().notifyItemRemoved(position);

        // Both branches below share this callback; the isAdded checks keep late responses from
        // touching views or getActivity after the fragment has detached.
        ServiceCallback callback = new ServiceCallback<Message>() {
            @Override
            public void onFailure(String message) {
                if (!isAdded()) {
                    return;
                }

                // Add the item back
                int insertAt = Math.min(position, threads.size());
                // Example: if row 4 was swiped and the list has since shrunk to 3 entries, the
                // thread is reinserted at index 3, the end.
                threads.add(insertAt, deletedItem);
                recyclerView.getAdapter().notifyItemInserted(insertAt);
                Toast.makeText(getActivity(), 
                              R.string.general_error_network_request, 
                              Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Message result) {
                if (!isAdded()) {
                    return;
                }
                // The original position is passed on so that undo can reinsert the thread where it
                // was.
                showUndoDeleteMessage(position, deletedItem);
            }
        };
        
        // If the current user sent the last message, the first flag argument is set to true and
        // the message's recipient flag is passed through unchanged. Otherwise the sender flag is
        // passed through and the second flag is set to true.
        if (otherId == userController.getUser().getId()) {
            plugShareRepository.changeMessageVisibility(
                msg.getId(), 
                true, 
                msg.getHiddenFromRecipient(), 
                callback
            );
        } else {
            plugShareRepository.changeMessageVisibility(
                msg.getId(), 
                msg.getHiddenFromSender(), 
                true, 
                callback
            );
        }
    }

    /**
     * Fetches one message by id, merges it into its thread, re-sorts that thread and then the
     * threads, newest first. Failures are ignored.
     */
    private void getNewMessage(int messageId) {
        // The current user is read once, before the request, and sent along with the message id.
        User me = userController.getUser();

        plugShareRepository.getMessage(me, messageId, new ServiceCallback<Message>() {
            @Override
            public void onSuccess(final Message message) {
                if (!isAdded()) {
                    return; //finished loading but not attached to activity
                }
                // The new message may land in an existing thread or a new one at the end; the two
                // sorts then restore message order and newest-first thread order.
                MessageThread messageThread = addMessageToThread(message);
                sortMessages(messageThread);
                sortThreads();
                // An empty inbox or an unfinished first load has set no adapter yet.
                if (recyclerView.getAdapter() == null) {
                    recyclerView.setAdapter(new MessageListAdapter());
                    // While a full load still shows its spinner, the list is not revealed here,
                    // and the load sets visibility when it finishes.
                    if (loadingView.getVisibility() != View.VISIBLE) {
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }
                }
                // A full refresh is used because sorting may have moved any thread.
                recyclerView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onFailure(final String message) {
            }
        });
    }

    /**
     * Runs on every onStart and again on retry, showing only the spinner until the request
     * returns.
     */
    private void loadMessageInbox() {
        loadingView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

        plugShareRepository.getMessages(userController.getUser().getId(), new ServiceCallback<Message[]>() {
            @Override
            public void onSuccess(Message[] result) {
                if (!isAdded()) {
                    return;
                }

                // An empty result leaves threads and any existing adapter untouched and only shows
                // the empty view.
                if (result.length == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    // Clear out any previous data
                    threads.clear();

                    // Messages with a zero thread id get their own id first inside
                    // addMessageToThread, so a chain's first message and its replies share a
                    // thread.
                    for (Message msg : result) {
                        addMessageToThread(msg);
                    }

                    // Walks backwards so that remove(i) never shifts indices that are still to be
                    // visited.
                    for (int i = threads.size() - 1; i >= 0; i--) {
                        MessageThread messageThread = threads.get(i);
                        sortMessages(messageThread);
                        Message lastMessage = messageThread.getLastMessage();

                        if (lastMessage != null) {
                            boolean hidden = false;
                            // The flag checked depends on the current user's role in the last
                            // message, sender or recipient. A thread is dropped when that last
                            // message is hidden, even if earlier messages are visible.
                            if (lastMessage.getSender().getId() == userController.getUser().getId()) {
                                hidden = lastMessage.getHiddenFromSender();
                            } else {
                                hidden = lastMessage.getHiddenFromRecipient();
                            }

                            if (hidden) {
                                threads.remove(i);
                            }
                        }
                    }

                    // Sorting runs after filtering, so only the remaining threads are ordered.
                    sortThreads();

                    // A new adapter reads the rebuilt list. If filtering removed every thread, the
                    // list is shown with no rows and the empty view stays hidden.
                    MessageListAdapter adapter = new MessageListAdapter();
                    recyclerView.setAdapter(adapter);
                    recyclerView.setVisibility(View.VISIBLE);
                }

                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String message) {
                if (!isAdded()) {
                    return;
                }

                View view = getView();
                if (view == null) {
                    return;
                }

                // An indefinite snackbar keeps the retry action on screen until it is tapped;
                // retry reruns the whole load, spinner included.
                final Snackbar snackbar = Snackbar.make(view, R.string.general_error_network_request, Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction(com.quaderix.plugshare.mobile.framework.ui.R.string.general_retry, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadMessageInbox();
                        snackbar.dismiss();
                    }
                });

                loadingView.setVisibility(View.GONE);
                snackbar.show();
            }
        });
    }

    /**
     * Registered in onStart and unregistered in onStop, so new messages are merged only while the
     * fragment is started. A missing extra is ignored, and a null message id is requested as 0.
     */
    private final BroadcastReceiver newMessageReceivedBroadcastReceiver = new BroadcastReceiver() {
        @Override public void onReceive(@NonNull Context context, @NonNull Intent intent) {
            final NewMessageNotificationData newMessageNotificationData = IntentExtensionsKt.getParcelableExtraCompat(
                intent,
                "new_message_notification_data",
                NewMessageNotificationData.class
            );
            if (newMessageNotificationData == null) return;
            final int messageId = newMessageNotificationData.getMessageId() != null ? newMessageNotificationData.getMessageId() : 0;
            getNewMessage(messageId);
        }
    };

    /**
     * Does nothing if the fragment has no view. Undo sends the opposite visibility change for the
     * same last message. It reinserts the thread only after that request succeeds, and a failed
     * request shows a toast.
     */
    private void showUndoDeleteMessage(final int position, final MessageThread deletedItem) {
        final View view = getView();
        if (view == null) {
            return;
        }

        final Snackbar snackbar = Snackbar.make(view, com.quaderix.plugshare.mobile.framework.ui.R.string.general_delete, Snackbar.LENGTH_SHORT);
        snackbar.setAction(com.quaderix.plugshare.mobile.framework.ui.R.string.general_undo, (View v) -> {// undo delete
            // Uses the same sender test as deleteThread, so the flag cleared here is the one
            // deleteThread set.
            final Message msg = deletedItem.getLastMessage();
            int otherId = msg.getSender().getId();
            
            // Create callback for undo action
            ServiceCallback callback = new ServiceCallback<Message>() {
                @Override
                public void onFailure(String message) {
                    if (!isAdded()) {
                        return;
                    }
                    Toast.makeText(getActivity(), 
                                  R.string.general_error_network_request, 
                                  Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(Message result) {
                    if (!isAdded()) {
                        return;
                    }
                    // The thread goes back to the index it was swiped from.
                    threads.add(position, deletedItem);
                    recyclerView.getAdapter().notifyItemInserted(position);
                }
            };
            
            if (otherId == userController.getUser().getId()) {
                plugShareRepository.changeMessageVisibility(
                    msg.getId(), 
                    false, 
                    msg.getHiddenFromRecipient(), 
                    callback
                );
            } else {
                plugShareRepository.changeMessageVisibility(
                    msg.getId(), 
                    msg.getHiddenFromSender(), 
                    false, 
                    callback
                );
            }
        });

        snackbar.show();
    }

    /**
     * Sorts ascending by sent time so getLastMessage returns the latest message; Collections.sort
     * is stable, so messages with equal times keep their insertion order.
     */
    private void sortMessages(MessageThread thread) {
        Collections.sort(thread.getMessages(), (first, second) -> first.getSentAt().compareTo(second.getSentAt()));
    }

    /**
     * Orders threads by their last message's sent time, newest first, by reversing an ascending
     * comparator. Each thread's messages must be sorted beforehand, or its last message is not its
     * latest. Example: last messages sent at times 100 and 200 put the 200 thread at index 0.
     */
    private void sortThreads() {
        Comparator<MessageThread> threadComparator = (MessageThread a, MessageThread b) -> {
            Message aLastMsg = a.getLastMessage();
            Message bLastMsg = b.getLastMessage();

            return aLastMsg.getSentAt().compareTo(bLastMsg.getSentAt());
        };

        Collections.sort(threads, Collections.reverseOrder(threadComparator));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // recyclerView exists here because onCreateView runs before onActivityCreated.
        new ItemTouchHelper(new SwipeDeleteItemTouchHelperCallback(getActivity()) {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The swiped row's adapter position is used directly as the index into threads.
                int position = viewHolder.getAdapterPosition();
                deleteThread(position);
            }
        }).attachToRecyclerView(recyclerView);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the fields, including threads, across configuration changes; views are still
        // recreated, and onStart reloads the inbox.
        setRetainInstance(true);

        plugShareRepository = KoinJavaComponent.get(PlugShareRepository.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must contain progress_bar, recycler_view and empty_view; the list uses
        // LinearLayoutManager's default vertical orientation.
        View root = inflater.inflate(com.quaderix.plugshare.R.layout.fragment_message_list, container, false);

        loadingView = root.findViewById(com.quaderix.plugshare.R.id.progress_bar);
        recyclerView = root.findViewById(com.quaderix.plugshare.R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        emptyView = root.findViewById(com.quaderix.plugshare.R.id.empty_view);

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The load starts before the receiver is registered, so a broadcast can arrive while the
        // full load is still pending.
        loadMessageInbox();

        // RECEIVER_NOT_EXPORTED accepts this action only from broadcasts sent by this app.
        ContextCompat.registerReceiver(
                requireContext(),
                newMessageReceivedBroadcastReceiver,
                new IntentFilter("com.quaderix.plugshare.NEW_MESSAGE_RECEIVED"),
                ContextCompat.RECEIVER_NOT_EXPORTED
        );
    }

    @Override
    public void onStop() {
        // Unregisters before super.onStop, pairing with the registration in onStart.
        requireContext().unregisterReceiver(newMessageReceivedBroadcastReceiver);
        super.onStop();
    }

    /**
     * Reads the fragment's threads list directly, so its count and positions follow that list.
     */
    private class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.ViewHolder> {

        /**
         * Returns the "now" string when the message is more than 0 and under 60 seconds old, and
         * otherwise a DateUtils relative span. Example: 30 seconds gives 30 > 0 and 30/60 = 0, so
         * "now". 90 seconds gives 1 and so the relative span, as does a send time in the future,
         * which gives a negative age.
         */
        private String makeLastMessageDateString(Date lastMessageSentDate) {
            final String lastMessageTime;
            long lastMessageDateSeconds = (System.currentTimeMillis() - lastMessageSentDate.getTime()) / 1000;
            if (lastMessageDateSeconds > 0 && lastMessageDateSeconds / 60 < 1) {
                lastMessageTime = getString(com.quaderix.plugshare.R.string.last_message_received_now);
            } else {
                lastMessageTime = DateUtils.getRelativeTimeSpanString(lastMessageSentDate.getTime()).toString();
            }
            return lastMessageTime;
        }

        @Override
        public int getItemCount() {
            return threads.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            MessageThread messageThread = threads.get(position);
            MessageThread thread = messageThread;
            // getOther caches its answer in the thread; if it returns null, the last message's
            // recipient is shown instead.
            User otherUser = thread.getOther(userController.getUser().getId());
            if (otherUser == null) {
                otherUser = thread.getLastMessage().getRecipient();
            }
            Message message = messageThread.getLastMessage();

            // Both branches set a background because holders are recycled. Rows whose last message
            // was sent by PS_ADVANTAGE_USER_ID get a ripple over the accent blue color, and others
            // get the theme's selectable background.
            if (MessagingConstants.PS_ADVANTAGE_USER_ID == message.getSender().getId()) {
                // set row colored background
                TypedValue typedValue = new TypedValue();
                getContext().getTheme().resolveAttribute(androidx.appcompat.R.attr.colorControlHighlight, typedValue, true);
                RippleDrawable rippledBackground = new RippleDrawable(
                        ColorStateList.valueOf(typedValue.data),
                        new ColorDrawable(getResources().getColor(com.quaderix.plugshare.R.color.plugshare_accent_blue)), null);
                holder.itemView.setBackground(rippledBackground);
            } else {
                TypedValue typedValue = new TypedValue();
                getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
                holder.itemView.setBackgroundResource(typedValue.resourceId);
            }

            // Set the other users image as the message list image
            String imageUrl = UserExtensionsKt.profilePhotoUrl(otherUser);
            // Falls back to the vehicle photo, then to the default image.
            if (imageUrl == null) {
                imageUrl = otherUser.getVehiclePhotoUrl();
            }
            if (imageUrl != null) {
                Picasso.get().load(imageUrl).noFade().into(holder.profileImage);
            } else {
                // Cancelling stops an earlier load for this recycled holder from overwriting the
                // default image.
                Picasso.get().cancelRequest(holder.profileImage);
                holder.profileImage.setImageResource(com.quaderix.plugshare.R.drawable.default_user_image_64dp);
                holder.profileImage.setContentDescription(otherUser.getDisplayName() + " Icon");
            }

            // Set the other user name
            holder.otherUsersName.setText(otherUser.getDisplayName());
            holder.otherUsersName.setContentDescription(otherUser.getDisplayName());
            holder.lastMessageTime.setText(makeLastMessageDateString(message.getSentAt()));
            holder.lastMessageTime.setContentDescription(makeLastMessageDateString(message.getSentAt()));
            String lastMessageText = message.getContent();
            // The last-message text is wrapped in the from-user format whenever the sender is not
            // the displayed other user.
            if (message.getSender().getId() != otherUser.getId()) {
                lastMessageText = String.format(getString(com.quaderix.plugshare.R.string.last_message_from_user_format), lastMessageText);
            }
            holder.lastMessage.setText(lastMessageText);
            holder.lastMessage.setContentDescription(lastMessageText);

            // Both branches set all three typefaces because a recycled holder may still be bold
            // from an earlier row.
            if (message.getSender().getId() == otherUser.getId() && message.getStatus() == 2) {
                // if message from other & unread, set text BOLD
                holder.otherUsersName.setTypeface(holder.otherUsersName.getTypeface(), Typeface.BOLD);
                holder.lastMessageTime.setTypeface(holder.lastMessageTime.getTypeface(), Typeface.BOLD);
                holder.lastMessage.setTypeface(holder.lastMessage.getTypeface(), Typeface.BOLD);
            } else {
                // if the message is send by you or it's been read, then make it look normal
                holder.otherUsersName.setTypeface(Typeface.create(holder.otherUsersName.getTypeface(), Typeface.NORMAL));
                holder.lastMessageTime.setTypeface(Typeface.create(holder.lastMessageTime.getTypeface(), Typeface.NORMAL));
                holder.lastMessage.setTypeface(Typeface.create(holder.lastMessage.getTypeface(), Typeface.NORMAL));
            }
        }

        @Override
        public MessageListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(com.quaderix.plugshare.R.layout.list_item_message_thread, parent, false);
            return new ViewHolder(view);
        }

        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            ImageView profileImage;
            TextView otherUsersName;
            TextView lastMessageTime;
            TextView lastMessage;

            public ViewHolder(View view) {
                super(view);
                this.profileImage = view.findViewById(com.quaderix.plugshare.R.id.other_users_profile_image);
                this.otherUsersName = view.findViewById(com.quaderix.plugshare.R.id.other_users_name);
                this.lastMessageTime = view.findViewById(com.quaderix.plugshare.R.id.last_message_time);
                this.lastMessage = view.findViewById(com.quaderix.plugshare.R.id.last_message);

                // The holder handles its own taps and reads its adapter position when the tap
                // happens.
                view.setOnClickListener(this);
            }

            /**
             * The tracked event carries "advantage" only when the last message came from
             * PS_ADVANTAGE_USER_ID; otherwise its user type is null.
             */
            private void logThreadClicked(MessageThread thread) {
                Message lastMessage = thread.getLastMessage();
                String customUserType = null;
                if (lastMessage != null) {
                    if (MessagingConstants.PS_ADVANTAGE_USER_ID == lastMessage.getSender().getId()) {
                        customUserType = "advantage";
                    }
                }
                MessagesThreadTrackedEvent event = new MessagesThreadTrackedEvent(customUserType);
                Monitoring.track(event);
            }

            @Override
            public void onClick(View view) {
                // Find the thread for this position, and load it
                MessageThread thread = threads.get(getAdapterPosition());

                logThreadClicked(thread);

                final Intent intent = MessageThreadActivity.newIntent(getActivity(), thread);
                startActivity(intent);
            }
        }
    }
}
