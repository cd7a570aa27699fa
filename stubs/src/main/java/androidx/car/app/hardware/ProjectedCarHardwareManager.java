// Stand-in for androidx.car.app.hardware.ProjectedCarHardwareManager (Car App Library app-projected, not served
// here), which CarHardwareManager.create() loads by the name the manifest's CarAppMetadataHolderService entry
// gives. There is no car behind this host: every car property is reported with STATUS_UNAVAILABLE.
package androidx.car.app.hardware;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.HostDispatcher;
import androidx.car.app.hardware.common.CarValue;
import androidx.car.app.hardware.common.OnCarDataAvailableListener;
import androidx.car.app.hardware.info.CarInfo;
import androidx.car.app.hardware.info.EnergyLevel;
import androidx.car.app.hardware.info.EnergyProfile;
import androidx.car.app.hardware.info.EvStatus;
import androidx.car.app.hardware.info.Mileage;
import androidx.car.app.hardware.info.Model;
import androidx.car.app.hardware.info.Speed;
import androidx.car.app.hardware.info.TollCard;

import java.util.List;
import java.util.concurrent.Executor;

public class ProjectedCarHardwareManager implements CarHardwareManager {
    private final CarInfo carInfo = new NoCarInfo();

    public ProjectedCarHardwareManager(@NonNull CarContext context, @NonNull HostDispatcher hostDispatcher) {
    }

    @NonNull
    @Override
    public CarInfo getCarInfo() {
        return carInfo;
    }

    private static <T> CarValue<T> unavailable() {
        return new CarValue<>(null, System.currentTimeMillis(), CarValue.STATUS_UNAVAILABLE);
    }

    /** The car properties of a host with no car connected. */
    private static final class NoCarInfo implements CarInfo {
        @Override
        public void fetchModel(@NonNull Executor executor, @NonNull OnCarDataAvailableListener<Model> listener) {
            Model model = new Model.Builder()
                    .setName(unavailable())
                    .setYear(unavailable())
                    .setManufacturer(unavailable())
                    .build();
            executor.execute(() -> listener.onCarDataAvailable(model));
        }

        @Override
        public void fetchEnergyProfile(@NonNull Executor executor,
                                       @NonNull OnCarDataAvailableListener<EnergyProfile> listener) {
            EnergyProfile profile = new EnergyProfile.Builder()
                    .setEvConnectorTypes(ProjectedCarHardwareManager.<List<Integer>>unavailable())
                    .setFuelTypes(ProjectedCarHardwareManager.<List<Integer>>unavailable())
                    .build();
            executor.execute(() -> listener.onCarDataAvailable(profile));
        }

        /** A car that reports nothing never sends an energy level. */
        @Override
        public void addEnergyLevelListener(@NonNull Executor executor,
                                           @NonNull OnCarDataAvailableListener<EnergyLevel> listener) {
        }

        @Override
        public void removeEnergyLevelListener(@NonNull OnCarDataAvailableListener<EnergyLevel> listener) {
        }

        @Override
        public void addTollListener(@NonNull Executor executor, @NonNull OnCarDataAvailableListener<TollCard> listener) {
        }

        @Override
        public void removeTollListener(@NonNull OnCarDataAvailableListener<TollCard> listener) {
        }

        @Override
        public void addSpeedListener(@NonNull Executor executor, @NonNull OnCarDataAvailableListener<Speed> listener) {
        }

        @Override
        public void removeSpeedListener(@NonNull OnCarDataAvailableListener<Speed> listener) {
        }

        @Override
        public void addMileageListener(@NonNull Executor executor, @NonNull OnCarDataAvailableListener<Mileage> listener) {
        }

        @Override
        public void removeMileageListener(@NonNull OnCarDataAvailableListener<Mileage> listener) {
        }

        @Override
        public void addEvStatusListener(@NonNull Executor executor, @NonNull OnCarDataAvailableListener<EvStatus> listener) {
        }

        @Override
        public void removeEvStatusListener(@NonNull OnCarDataAvailableListener<EvStatus> listener) {
        }
    }
}
