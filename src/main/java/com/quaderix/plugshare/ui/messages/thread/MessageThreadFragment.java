/*
 * Shows one message thread between the signed-in user and one other participant, lets the user
 * compose and send replies, and appends messages pushed in while the screen is visible. onCreate
 * reads the thread from the arguments, resolves the other user and builds an adapter that is kept
 * across configuration changes. onCreateView and onViewCreated then wire the list, a scrolling
 * data observer, the compose box, the menu and the inset handling around that adapter. Between
 * onStart and onStop, an ordered-broadcast receiver takes new-message broadcasts for this thread,
 * plays a sound and fetches the message. onResume marks the newest incoming message read. When the
 * other user is PS_ADVANTAGE_USER_ID, the thread is read-only: the compose box is hidden and no
 * menu is added.
 */
package com.quaderix.plugshare.ui.messages.thread;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.MenuProvider;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.quaderix.plugshare.R;
import com.quaderix.plugshare.common.android.IntentExtensionsKt;
import com.quaderix.plugshare.core.app.auth.CognitoUserController;
import com.quaderix.plugshare.core.data.PlugShareRepository;
import com.quaderix.plugshare.core.data.model.Message;
import com.quaderix.plugshare.core.data.model.ServiceCallback;
import com.quaderix.plugshare.core.data.model.User;
import com.quaderix.plugshare.core.framework.remoteconfig.RemoteConfigProvider;
import com.quaderix.plugshare.data.model.NewMessageNotificationData;
import com.quaderix.plugshare.mobile.feature.profile_api.ProfileFeatureNavigation;
import com.quaderix.plugshare.mobile.framework.ui.SystemWindowInsetExtensionsKt;
import com.quaderix.plugshare.ui.common.RecyclerViewLayoutChangeListener;
import com.quaderix.plugshare.ui.messages.MessageThread;
import com.quaderix.plugshare.ui.messages.MessagingConstants;

import org.koin.java.KoinJavaComponent;
import com.quaderix.plugshare.core.app.constants.NotificationConstants;

public class MessageThreadFragment extends Fragment {

    /**
     * Argument key for the parcelable thread. onCreate reads it back without a check, so the
     * fragment must be built through newInstance.
     */
    private static final String EXTRA_THREAD = "thread";
    /**
     * Saved-state key for the unsent draft. It is written in onSaveInstanceState and restored in
     * onCreateView, where it takes precedence over a preset message.
     */
    private static final String SIS_DRAFT_MESSAGE = "SIS_DRAFT_MESSAGE";

    /**
     * True only when the other participant exists and its id equals PS_ADVANTAGE_USER_ID. Such
     * threads get no compose box and no profile menu.
     */
    private boolean isPSAdvantageThread = false;

    /**
     * Set in onViewCreated and unregistered in onDestroyView, which expects onViewCreated to have
     * already run.
     */
    private RecyclerViewLayoutChangeListener recyclerViewLayoutChangeListener = null;
    /**
     * Rebuilt for each view in onCreateView and detached in onDestroyView, because the retained
     * adapter outlives every view.
     */
    private MessageThreadScrollingRecyclerViewDataObserver scrollingRecyclerViewDataObserver;

    // Dependencies
    private PlugShareRepository plugShareRepository;
    private final CognitoUserController cognitoUserController =
            KoinJavaComponent.get(CognitoUserController.class);
    private final ProfileFeatureNavigation profileFeatureNavigation =
            KoinJavaComponent.get(ProfileFeatureNavigation.class);

    /**
     * Optional argument key with text that prefills the compose field on first creation.
     */
    private static final String EXTRA_PRESET_MESSAGE = "preset_message";

    public static MessageThreadFragment newInstance(@NonNull MessageThread thread) {
        MessageThreadFragment messageThreadFragment = new MessageThreadFragment();

        Bundle args = new Bundle();
        args.putParcelable(EXTRA_THREAD, thread);
        messageThreadFragment.setArguments(args);

        return messageThreadFragment;
    }

    /**
     * getArguments() is non-null here because the one-argument factory always sets a Bundle.
     */
    public static MessageThreadFragment newInstance(@NonNull MessageThread thread, @NonNull String message) {
        MessageThreadFragment messageThreadFragment = newInstance(thread);
        messageThreadFragment.getArguments().putString(EXTRA_PRESET_MESSAGE, message);

        return messageThreadFragment;
    }

    private View messageComposeView;
    private EditText messageField;
    private View sendButton;
    private ProgressBar progressBar;
    private MessageThread thread;
    private User otherUser;
    private RecyclerView recyclerView;
    private MessageThreadAdapter adapter;

    /**
     * Handles the app's new-message ordered broadcast. A broadcast with no payload, no thread id
     * or another thread's id falls through untouched, so lower-priority receivers still get it.
     * Only a match for this thread is consumed.
     */
    private final BroadcastReceiver newMessageReceivedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NewMessageNotificationData newMessageNotificationData = IntentExtensionsKt.getParcelableExtraCompat(intent,
                    "new_message_notification_data", NewMessageNotificationData.class);
            if (newMessageNotificationData == null) {
                return;
            }
            if (newMessageNotificationData.getThreadId() == null) {
                return;
            }
            if (newMessageNotificationData.getThreadId().intValue() != thread.getId()) {
                return;
            }

            // Consume the ordered broadcast so lower-priority receivers don't get it.
            abortBroadcast();

            // Play a notification sound to notify
            playNewMessageNotificationSound();

            // Add the message to the thread
            if (newMessageNotificationData.getMessageId() == null) {
                return;
            }
            // The sound has already played when the message id is missing; only the
            // fetch-and-append step is skipped.
            loadNewMessage(newMessageNotificationData.getMessageId());
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps thread, otherUser and adapter across configuration changes,
        // so this setup runs once while views are rebuilt around the same adapter.
        setRetainInstance(true);
        plugShareRepository = KoinJavaComponent.get(PlugShareRepository.class);
        thread = getArguments().getParcelable(EXTRA_THREAD);
        User me = cognitoUserController.getUser();
        // otherUser is null when getOther finds no other participant. The adapter then gets a null
        // id, and setupMenu adds no profile item.
        otherUser = thread.getOther(me.getId());
        isPSAdvantageThread = otherUser != null && MessagingConstants.PS_ADVANTAGE_USER_ID == otherUser.getId();
        adapter = new MessageThreadAdapter(
                requireContext(),
                thread,
                me.getId(),
                otherUser != null ? Integer.valueOf(otherUser.getId()) : null,
                this::viewOtherUserProfile
        );
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(
                R.layout.fragment_message_thread, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // The observer listens to adapter changes so it can scroll this view. It is unregistered
        // in onDestroyView so the retained adapter stops pointing at a destroyed view.
        scrollingRecyclerViewDataObserver = new MessageThreadScrollingRecyclerViewDataObserver(adapter, recyclerView);
        adapter.registerAdapterDataObserver(scrollingRecyclerViewDataObserver);

        messageComposeView = view.findViewById(R.id.message_compose_view);
        messageField = view.findViewById(R.id.message_field);
        sendButton = view.findViewById(R.id.action_send);

        if (isPSAdvantageThread) {
            messageComposeView.setVisibility(View.GONE);
        } else {
            messageComposeView.setVisibility(View.VISIBLE);
            // The keyboard's send action behaves like the send button. Any other action returns
            // false so the default handling continues.
            messageField.setOnEditorActionListener((textView, actionId, event) -> {
                if (EditorInfo.IME_ACTION_SEND == actionId) {
                    sendButtonClicked();
                    return true;
                }
                return false;
            });

            // A saved draft wins over the preset. On first creation without a preset,
            // setText(null) leaves the field empty.
            if (savedInstanceState != null) {
                messageField.setText(savedInstanceState.getString(SIS_DRAFT_MESSAGE));
            } else {
                messageField.setText(getArguments().getString(EXTRA_PRESET_MESSAGE));
            }
            // Puts the cursor after the restored or preset text.
            messageField.setSelection(messageField.getText().length());

            sendButton.setOnClickListener(v -> sendButtonClicked());
        }

        progressBar = view.findViewById(R.id.progress_bar);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter.unregisterAdapterDataObserver(scrollingRecyclerViewDataObserver);
        scrollingRecyclerViewDataObserver = null;
        recyclerViewLayoutChangeListener.unregister();
        recyclerViewLayoutChangeListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops any scroll still in progress when the screen leaves the foreground.
        scrollingRecyclerViewDataObserver.cancelScrolling();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Mark the most recent message in the thread as read.
        markMostRecentMessageRead();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // messageField exists even in read-only threads, where it is only hidden, so a draft is
        // saved either way.
        outState.putString(SIS_DRAFT_MESSAGE, String.valueOf(messageField.getText()));
    }

    @Override
    public void onStart() {
        super.onStart();

        // Priority 1 makes this receiver run before receivers registered at a lower priority,
        // which is what lets abortBroadcast keep the broadcast from them. RECEIVER_NOT_EXPORTED
        // limits it to broadcasts from this app.
        final IntentFilter intentFilter = new IntentFilter("com.quaderix.plugshare.NEW_MESSAGE_RECEIVED");
        intentFilter.setPriority(1);
        ContextCompat.registerReceiver(
                requireContext(),
                newMessageReceivedBroadcastReceiver,
                intentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED
        );
    }

    @Override
    public void onStop() {
        // Unregisters before super.onStop, so the receiver is only active between onStart and
        // onStop.
        requireContext().unregisterReceiver(newMessageReceivedBroadcastReceiver);

        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The menu and listener are tied to this view, and scrollToBottom runs last so the list
        // opens at the newest message.
        setupMenu();

        adjustInsets();

        recyclerViewLayoutChangeListener = new RecyclerViewLayoutChangeListener(recyclerView);
        recyclerViewLayoutChangeListener.register();

        scrollingRecyclerViewDataObserver.scrollToBottom();
    }

    /**
     * The root view pads its bottom by the combined system-bar and keyboard inset, which keeps the
     * compose box above both. The compose view and the list take only side insets and return
     * CONSUMED, so those insets are not passed further down.
     */
    private void adjustInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(requireView(), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat insets) {
                view.setPadding(0, 0, 0, insets.getInsets(
                        WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.ime()).bottom);
                return insets;
            }
        });
        ViewCompat.setOnApplyWindowInsetsListener(messageComposeView, new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat insets) {
                final Insets insetContent = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                view.setPadding(insetContent.left, 0, insetContent.right, 0);
                return WindowInsetsCompat.CONSUMED;
            }
        });
        SystemWindowInsetExtensionsKt.animateInsetsForIme(messageComposeView);
        // Side insets are added to the initial padding rather than to the current padding, so
        // repeated inset passes do not stack up.
        SystemWindowInsetExtensionsKt.doOnApplyWindowInsets(recyclerView, (v, insetsCompat, initialPadding, initialMargin) -> {
            Insets systemBarInsets = insetsCompat.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            v.setPadding(
                    systemBarInsets.left + initialPadding.getLeft(),
                    initialPadding.getTop(),
                    systemBarInsets.right + initialPadding.getRight(),
                    initialPadding.getBottom()
            );
            return WindowInsetsCompat.CONSUMED;
        });
        SystemWindowInsetExtensionsKt.animateInsetsForIme(recyclerView);
    }

    /**
     * Fetches a single message by id and appends it. Failures are ignored, and results that arrive
     * after the fragment is detached are dropped.
     */
    private void loadNewMessage(int messageId) {
        User user = cognitoUserController.getUser();
        plugShareRepository.getMessage(user, messageId, new ServiceCallback<Message>() {
            @Override
            public void onFailure(String errorMessage) {

            }

            @Override
            public void onSuccess(Message message) {
                if (!isAdded()) {
                    return;
                }
                // Scrolls to the current last item before appending. For example, with 5 items it
                // scrolls to position 4, then the new message becomes position 5 just below it.
                recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                adapter.addMessageToThreadTail(message);
            }
        });
    }

    /**
     * Checks only the thread's last message. Nothing happens if there is no such message or it
     * already has status 3.
     */
    private void markMostRecentMessageRead() {
        Message latestMessage = thread.getLastMessage();
        if (latestMessage == null) {
            return;
        }
        // Status 3 marks a read message
        if (3 == latestMessage.getStatus()) {
            return;
        }
        User user = cognitoUserController.getUser();
        // Only a message addressed to the current user is set to status 3, both locally and on the
        // server, with no callback. The messages notification is cancelled for any unread last
        // message, including one the user sent.
        if (latestMessage.getRecipient().getId() == user.getId()) {
            latestMessage.setStatus(3);
            plugShareRepository.markMessageRead(latestMessage, null);
        }
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(getActivity());
        notificationManagerCompat.cancel(NotificationConstants.NOTIFICATION_ID_MESSAGES);
    }

    @SuppressWarnings("deprecation")
    private void playNewMessageNotificationSound() {
        // Any failure while playing is swallowed. The player is released when playback completes
        // or when a step fails.
        final Uri defaultRingtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        final MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            // requireContext sits inside the try, so a detached fragment just ends up releasing
            // the player.
            mediaPlayer.setDataSource(requireContext(), defaultRingtoneUri);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(MediaPlayer::release);
            mediaPlayer.start();
        }
        catch (Exception ex) {
            mediaPlayer.release();
        }
    }

    /**
     * Checks run in order: the remote messaging flag, then the trimmed text being non-empty, then
     * the existence of a recipient. Only after all three pass is the UI locked and the request
     * sent.
     */
    private void sendButtonClicked() {
        final RemoteConfigProvider remoteConfigProvider = KoinJavaComponent.get(RemoteConfigProvider.class);
        if (!remoteConfigProvider.featureMessagingEnabled()) {
            //Inform the user that in-app messaging is disabled.
            Snackbar.make(getView(), R.string.notice_messaging_disabled, Snackbar.LENGTH_SHORT).show();
            return;
        }

        final String message = messageField.getText().toString().trim();
        if (message.isEmpty()) {
            return;
        }
        if (thread.getOther(cognitoUserController.getUser().getId()) == null) {
            Toast.makeText(getActivity(), R.string.error_sending_message, Toast.LENGTH_SHORT).show();
            return;
        }
        // The field doubles as a status line. It shows a sending label, is disabled, and its input
        // type is saved and set to TYPE_NULL; both callbacks restore the saved type.
        messageField.setText(getString(R.string.sending_message));
        messageField.setEnabled(false);
        final int messageFieldInputType = messageField.getInputType();
        messageField.setInputType(InputType.TYPE_NULL);
        sendButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        User user = cognitoUserController.getUser();
        int userId = user.getId();
        // getOther was checked for null just above, so it is dereferenced directly here.
        int otherUserId = thread.getOther(userId).getId();
        plugShareRepository.sendMessage(user.getId(), otherUserId, thread.getId(),
                message, new ServiceCallback<Message>() {
                    @Override
                    public void onSuccess(Message response) {
                        if (!isAdded()) {
                            return;
                        }
                        messageField.setText("");
                        messageField.setEnabled(true);
                        messageField.setInputType(messageFieldInputType);
                        sendButton.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);

                        // The server's returned message is appended; the local text is not.
                        adapter.addMessageToThreadTail(response);
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        if (!isAdded()) {
                            return;
                        }
                        // Puts the trimmed text back so the user can retry. For example, "  hi "
                        // is restored as "hi".
                        messageField.setText(message);
                        messageField.setEnabled(true);
                        messageField.setInputType(messageFieldInputType);
                        sendButton.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), R.string.error_sending_message,
                                Toast.LENGTH_SHORT
                        ).show();
                    }
                });
    }

    /**
     * No menu is added when there is no other user to show, or when the thread is read-only.
     */
    private void setupMenu() {
        if (otherUser == null || isPSAdvantageThread) {
            return;
        }

        // Bound to the view lifecycle and shown only while RESUMED, so the menu goes away with the
        // view.
        requireActivity().addMenuProvider(new MenuProvider() {
            @Override
            public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
                menuInflater.inflate(R.menu.message_thread, menu);
            }

            @Override
            public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
                if (R.id.view_profile == menuItem.getItemId()) {
                    viewOtherUserProfile();
                    return true;
                }
                return false;
            }
        }, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
    }

    /**
     * Also passed to the adapter as its profile callback. The menu path only reaches it when
     * otherUser is non-null.
     */
    private void viewOtherUserProfile() {
        profileFeatureNavigation.startOtherUserProfileActivity(requireContext(), otherUser.getId());
    }

}
