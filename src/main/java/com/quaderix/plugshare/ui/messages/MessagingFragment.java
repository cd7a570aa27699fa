/*
 * Shows one message thread as a reversed list, with the newest message at index 0 drawn at the
 * bottom, and sends replies. onCreate reads the thread from the arguments and builds the adapter
 * around that same Thread object, so its message list is the state that sending, receiving and
 * drawing all share. onCreateView wires the list, the input field and the send button, and
 * onResume marks the newest message read. Between onStart and onStop a receiver watches push
 * broadcasts for this thread and fetches each new message. Both sent and fetched messages enter
 * the list through addMessageToThreadTail.
 */
package com.quaderix.plugshare.ui.messages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.data.PlugShareRepository;
import com.brarator.plugshare.data.model.Message;
import com.brarator.plugshare.data.model.ServiceCallback;
import com.brarator.plugshare.data.model.User;
import com.squareup.picasso.Picasso;
import com.quaderix.plugshare.R;
import com.quaderix.plugshare.ui.profile.MyProfileActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class MessagingFragment extends Fragment {

    private static final String EXTRA_THREAD = "thread";
    private static final String EXTRA_PRESET_MESSAGE = "preset_message";

    private static final String SIS_DRAFT_MESSAGE = "SIS_DRAFT_MESSAGE";

    private PlugShareRepository plugShareRepository;

    private User currentUser;
    private User otherUser;

    private com.quaderix.plugshare.io.Thread thread;
    private MessagingAdapter adapter;
    private RecyclerView recyclerView;

    private EditText messageField;
    private View sendButton;
    private ProgressBar progressBar;

    /**
     * Ids arrive as strings in the extras; a non-numeric id drops the broadcast, and broadcasts
     * for other threads pass on untouched to other receivers.
     */
    private BroadcastReceiver newMessageReceivedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return;
            }

            int threadId;
            int messageId;
            try {
                // A missing id defaults to "0", so a broadcast without thread_id only matches a
                // thread whose id is 0, while "42" matches a thread whose getId() is 42.
                threadId = Integer.parseInt(extras.getString("thread_id", "0"));
                messageId = Integer.parseInt(extras.getString("message_id", "0"));
            } catch (NumberFormatException e) {
                return;
            }

            if (thread == null || thread.getId() != threadId) {
                return;
            }

            // Stops this ordered broadcast from reaching lower-priority receivers once this screen
            // has claimed it.
            abortBroadcast();

            getNewMessage(messageId);
        }
    };

    /**
     * Inserting at index 0 keeps the newest message first, which the reversed layout shows at the
     * bottom. A thread with id 0 takes the message's thread id, so later sends and broadcast
     * matching use that id.
     */
    private void addMessageToThreadTail(Message message) {
        thread.getMessages().add(0, message);
        if (thread.getId() == 0) {
            thread.setId(message.getThreadId());
        }
        // The adapter reads the same list, so it only needs to be told about the new position;
        // scrolling to 0 brings the new message into view.
        recyclerView.getAdapter().notifyItemInserted(0);
        recyclerView.smoothScrollToPosition(0);
    }

    private void getNewMessage(int messageId) {
        User currentUser = BaseApplication.cognitoUserController.getUser();
        plugShareRepository.getMessage(currentUser, messageId, new ServiceCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
                // A reply can arrive after the fragment is detached, when its views and activity
                // are gone.
                if (!isAdded()) {
                    return;
                }
                addMessageToThreadTail(message);
            }

            @Override
            public void onFailure(String errorMessage) {
            }
        });
    }

    /**
     * Does nothing for an empty list or when the newest message already has status 3.
     */
    private void markMostRecentMessageRead() {
        if (thread.getMessages() == null || thread.getMessages().size() == 0) {
            return;
        }

        Message message = thread.getMessages().get(0);
        // status 3 marks a read message
        if (message.getStatus() == 3) {
            return;
        }

        User currentUser = BaseApplication.cognitoUserController.getUser();
        // Only a message addressed to the current user is marked; its local status is set first so
        // the list agrees before the repository call completes.
        if (message.getRecipient().getId() == currentUser.getId()) {
            message.setStatus(3);
            plugShareRepository.markMessageRead(message, null);
        }

        // Clears the notification posted under id 1015 even when the newest message was sent by
        // the current user.
        NotificationManagerCompat.from(getActivity()).cancel(1015);
    }

    /**
     * Keeping the thread in the arguments lets the fragment manager rebuild the fragment with it.
     */
    public static MessagingFragment newInstance(com.quaderix.plugshare.io.Thread thread) {
        MessagingFragment fragment = new MessagingFragment();

        Bundle args = new Bundle();
        args.putParcelable(EXTRA_THREAD, thread);
        fragment.setArguments(args);

        return fragment;
    }

    private void sendButtonClicked() {
        // The text is trimmed, so a field holding only spaces sends nothing.
        final String message = messageField.getText().toString().trim();
        if (message.isEmpty()) {
            return;
        }
        if (thread.getOther(BaseApplication.cognitoUserController.getUser().getId()) == null) {
            Toast.makeText(getActivity(), R.string.error_sending_message, Toast.LENGTH_SHORT).show();
            return;
        }

        // While the send is pending the field shows a placeholder and takes no input; its input
        // type is saved so both callbacks can restore it.
        messageField.setText(getString(R.string.sending_message));
        messageField.setEnabled(false);
        final int messageFieldInputType = messageField.getInputType();
        messageField.setInputType(InputType.TYPE_NULL);
        sendButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        User currentUser = BaseApplication.cognitoUserController.getUser();
        int recipientId = thread.getOther(currentUser.getId()).getId();

        // The thread's current id is sent as is, so a compose thread goes out with whatever id it
        // was created with.
        plugShareRepository.sendMessage(currentUser.getId(), recipientId, thread.getId(), message, new ServiceCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
                if (!isAdded()) {
                    return;
                }

                messageField.setText("");
                messageField.setEnabled(true);
                messageField.setInputType(messageFieldInputType);
                sendButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);

                addMessageToThreadTail(message);
            }

            @Override
            public void onFailure(String errorMessage) {
                if (!isAdded()) {
                    return;
                }

                // On failure the trimmed text is put back so the user can retry without retyping.
                messageField.setText(message);
                messageField.setEnabled(true);
                messageField.setInputType(messageFieldInputType);
                sendButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);

                Toast.makeText(getActivity(), R.string.error_sending_message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void viewOtherUserProfile() {
        startActivity(MyProfileActivity.newIntent(getContext(), otherUser, false));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps thread, adapter and messages across configuration changes,
        // and onCreate does not run again for them.
        setRetainInstance(true);
        setHasOptionsMenu(true);

        plugShareRepository = BaseApplication.plugShareRepository;
        // Arguments must hold a thread, which both newInstance factories guarantee; otherUser is
        // resolved once here.
        thread = getArguments().getParcelable(EXTRA_THREAD);
        currentUser = BaseApplication.cognitoUserController.getUser();
        otherUser = thread.getOther(currentUser.getId());

        adapter = new MessagingAdapter(thread);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.messaging, menu);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_messaging, container, false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Reverse layout puts position 0 at the bottom, matching insertion at index 0.
        layoutManager.setReverseLayout(true);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        messageField = view.findViewById(R.id.message_field);
        messageField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendButtonClicked();
                    return true;
                }

                return false;
            }
        });

        // A saved draft wins over the preset; with no preset in the arguments the field starts
        // empty.
        if (savedInstanceState != null) {
            messageField.setText(savedInstanceState.getString(SIS_DRAFT_MESSAGE));
        } else {
            messageField.setText(getArguments().getString(EXTRA_PRESET_MESSAGE));
        }

        // Places the cursor after any restored or preset text.
        messageField.setSelection(messageField.getText().length());

        sendButton = view.findViewById(R.id.action_send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendButtonClicked();
            }
        });

        progressBar = view.findViewById(R.id.progress_bar);

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.view_profile) {
            viewOtherUserProfile();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        markMostRecentMessageRead();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString(SIS_DRAFT_MESSAGE, String.valueOf(messageField.getText()));
    }

    @Override
    public void onStart() {
        super.onStart();

        // Priority 1000 lets this receiver see ordered messaging broadcasts before lower-priority
        // receivers so it can abort them; it is not exported to other apps.
        IntentFilter intentFilter = new IntentFilter("com.google.firebase.MESSAGING_EVENT");
        intentFilter.setPriority(1000);
        ContextCompat.registerReceiver(getActivity(), newMessageReceivedBroadcastReceiver, intentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onStop() {
        // Matches the registration in onStart; unregistering a receiver that is not registered
        // throws.
        getActivity().unregisterReceiver(newMessageReceivedBroadcastReceiver);
        super.onStop();
    }

    public static MessagingFragment newInstance(com.quaderix.plugshare.io.Thread thread, String presetMessage) {
        MessagingFragment fragment = MessagingFragment.newInstance(thread);
        // Adds the preset to the same arguments bundle the one-argument factory created.
        fragment.getArguments().putString(EXTRA_PRESET_MESSAGE, presetMessage);

        return fragment;
    }

    /**
     * Chooses a sent or received row layout by sender and binds photo, text and an optional
     * timestamp.
     */
    private class MessagingAdapter extends RecyclerView.Adapter<MessagingAdapter.ViewHolder> {

        private static final int TYPE_RECEIVED = 1;
        private static final int TYPE_SENT     = 2;

        public class ViewHolder extends RecyclerView.ViewHolder {

            ImageView profileImage;
            TextView messageTextView;
            TextView timestampTextView;

            public ViewHolder(View view) {
                super(view);

                profileImage = view.findViewById(R.id.profile_image);
                messageTextView = view.findViewById(R.id.message_text);
                timestampTextView = view.findViewById(R.id.timestamp);
            }
        }

        private com.quaderix.plugshare.io.Thread thread;

        /**
         * Only the message that was newest when the adapter was built shows a timestamp; later
         * messages never move it. With an empty thread it stays 0.
         */
        private int timestampedMessageId;

        public MessagingAdapter(com.quaderix.plugshare.io.Thread thread) {
            this.thread = thread;

            // keep track of the top message that will have a visible timestamp
            if (thread.getMessages().size() > 0) {
                timestampedMessageId = thread.getMessages().get(0).getId();
            }
        }

        @Override
        public int getItemCount() {
            return thread.getMessages().size();
        }

        @Override
        public int getItemViewType(int position) {
            Message message = thread.getMessages().get(position);

            if (message.getSender().getId() == currentUser.getId()) {
                return TYPE_SENT;
            } else {
                return TYPE_RECEIVED;
            }
        }

        @Override
        public void onBindViewHolder(MessagingAdapter.ViewHolder holder, int position) {
            Message message = thread.getMessages().get(position);
            User user = message.getSender();

            if (user.getProfilePhotoUrl() != null) {
                Picasso.get().load(user.getProfilePhotoUrl()).into(holder.profileImage);
            } else {
                // Cancelling first stops a pending load for a recycled holder from replacing the
                // default image.
                Picasso.get().cancelRequest(holder.profileImage);
                holder.profileImage.setImageResource(R.drawable.default_user_image_64dp);
            }

            // Only the other user's photo opens a profile; the listener is cleared otherwise
            // because holders are reused across rows.
            if (user.getId() == otherUser.getId()) {
                holder.profileImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewOtherUserProfile();
                    }
                });
            } else {
                holder.profileImage.setOnClickListener(null);
            }

            holder.messageTextView.setText(message.getContent());

            if (message.getId() == timestampedMessageId) {
                // Medium date with short time, in the default locale.
                DateFormat formatter = SimpleDateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
                String timestampStr = formatter.format(message.getSentAt());

                holder.timestampTextView.setText(timestampStr);
                holder.timestampTextView.setVisibility(View.VISIBLE);
            } else {
                holder.timestampTextView.setVisibility(View.GONE);
            }
        }

        @Override
        public MessagingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;

            if (viewType == TYPE_RECEIVED) {
                view = LayoutInflater.from(getContext()).inflate(
                        R.layout.list_item_received_message_with_profile_photo, parent, false);
            } else {
                view = LayoutInflater.from(getContext()).inflate(
                        R.layout.list_item_sent_message_with_profile_photo, parent, false);
            }

            return new MessagingAdapter.ViewHolder(view);
        }
    }
}
