package fr.zentelor.imageio.dicom;

/**
 * Package-private constant table, so only classes in fr.zentelor.imageio.dicom can name it.
 * Interface fields are implicitly public static final, and each value here is a compile-time
 * constant that javac copies into every class that reads it. Changing a value therefore means
 * recompiling all users, or they keep the old number. Entries are listed in ascending numeric
 * order, which is also group-then-element order. A new tag belongs at its sorted position, so a
 * neighbour or a duplicate shows up at a glance.
 */
interface AutoTag {

    // DICOM attribute tags, encoded as (group << 16) | element.

    int CalibrationSettingsSequence = 0x00144070;
    /**
     * Worked encoding: 0x00144072 is (0x0014 << 16) | 0x4072, so group 0x0014 and element 0x4072.
     * Use tag >>> 16 to get the group back and tag & 0xFFFF to get the element. Every group used
     * here is below 0x8000, so every value is a positive int. Plain signed comparison of two
     * constants then agrees with tag order, and >> gives the same group as >>>.
     */
    int CalibrationProcedure = 0x00144072;
    int ProcedureVersion = 0x00144074;
    int ProcedureCreationDate = 0x00144076;
    int ProcedureExpirationDate = 0x00144078;
    int ProcedureLastModifiedDate = 0x0014407A;
    int CalibrationTime = 0x0014407C;
    int CalibrationDate = 0x0014407E;

    int ProbeDriveEquipmentSequence = 0x00144080;
    int DriveType = 0x00144081;
    int ProbeDriveNotes = 0x00144082;
    int DriveProbeSequence = 0x00144083;
    int ProbeInductance = 0x00144084;
    int ProbeResistance = 0x00144085;
    int ReceiveProbeSequence = 0x00144086;
    int ProbeDriveSettingsSequence = 0x00144087;
    int BridgeResistors = 0x00144088;
    int ProbeOrientationAngle = 0x00144089;
    int UserSelectedGainY = 0x0014408B;
    int UserSelectedPhase = 0x0014408C;
    int UserSelectedOffsetX = 0x0014408D;
    int UserSelectedOffsetY = 0x0014408E;

    int ChannelSettingsSequence = 0x00144091;
    int ChannelThreshold = 0x00144092;

    int ScannerSettingsSequence = 0x0014409A;
    int ScanProcedure = 0x0014409B;
    int TranslationRateX = 0x0014409C;
    int TranslationRateY = 0x0014409D;
    int ChannelOverlap = 0x0014409F;
    int ImageQualityIndicatorType = 0x001440A0;
    int ImageQualityIndicatorMaterial = 0x001440A1;
    int ImageQualityIndicatorSize = 0x001440A2;
    /**
     * Still group 0x0014, but the element jumps from 0x40A2 to 0x5002. Elements are not
     * contiguous, so never derive one constant by adding to another.
     */
    int LINACEnergy = 0x00145002;
    int LINACOutput = 0x00145004;

    int ActiveAperture = 0x00145100;
    int TotalAperture = 0x00145101;
    int ApertureElevation = 0x00145102;
    int MainLobeAngle = 0x00145103;
    int MainRoofAngle = 0x00145104;
    int ConnectorType = 0x00145105;
    int WedgeModelNumber = 0x00145106;
    int WedgeAngleFloat = 0x00145107;
    int WedgeRoofAngle = 0x00145108;
    int WedgeElement1Position = 0x00145109;
    int WedgeMaterialVelocity = 0x0014510A;
    int WedgeMaterial = 0x0014510B;
    int WedgeOffsetZ = 0x0014510C;
    int WedgeOriginOffsetX = 0x0014510D;
    int WedgeTimeDelay = 0x0014510E;
    int WedgeName = 0x0014510F;
    int WedgeManufacturerName = 0x00145110;
    int WedgeDescription = 0x00145111;
    int NominalBeamAngle = 0x00145112;
    int WedgeOffsetX = 0x00145113;
    int WedgeOffsetY = 0x00145114;
    int WedgeTotalLength = 0x00145115;
    int WedgeInContactLength = 0x00145116;
    int WedgeFrontGap = 0x00145117;
    int WedgeTotalHeight = 0x00145118;
    int WedgeFrontHeight = 0x00145119;
    int WedgeRearHeight = 0x0014511A;
    int WedgeTotalWidth = 0x0014511B;
    int WedgeInContactWidth = 0x0014511C;
    int WedgeChamferHeight = 0x0014511D;
    int WedgeCurve = 0x0014511E;
    int RadiusAlongWedge = 0x0014511F;

    /**
     * Group changes here: 0x00180010 is (0x0018 << 16) | 0x0010. Every constant from here down has
     * group 0x0018, so its upper 16 bits read 0x0018.
     */
    int ContrastBolusAgent = 0x00180010;

    int ContrastBolusAgentSequence = 0x00180012;

    int ContrastBolusT1Relaxivity = 0x00180013;
    int ContrastBolusAdministrationRouteSequence = 0x00180014;
    int BodyPartExamined = 0x00180015;
    int ScanningSequence = 0x00180020;
    int SequenceVariant = 0x00180021;
    int ScanOptions = 0x00180022;
    int MRAcquisitionType = 0x00180023;
    int SequenceName = 0x00180024;
    int AngioFlag = 0x00180025;
    int InterventionDrugInformationSequence = 0x00180026;
    int InterventionDrugStopTime = 0x00180027;
    int InterventionDrugDose = 0x00180028;
    int InterventionDrugCodeSequence = 0x00180029;
    int AdditionalDrugSequence = 0x0018002A;

    @Deprecated
    int Radionuclide = 0x00180030;

    int Radiopharmaceutical = 0x00180031;

    @Deprecated
    int EnergyWindowCenterline = 0x00180032;

    @Deprecated
    int EnergyWindowTotalWidth = 0x00180033;

    int InterventionDrugName = 0x00180034;
    int InterventionDrugStartTime = 0x00180035;
    int InterventionSequence = 0x00180036;

    @Deprecated
    int TherapyType = 0x00180037;

    int InterventionStatus = 0x00180038;

    @Deprecated
    int TherapyDescription = 0x00180039;

    int InterventionDescription = 0x0018003A;
    int CineRate = 0x00180040;
    int InitialCineRunState = 0x00180042;
    int SliceThickness = 0x00180050;
    int KVP = 0x00180060;
    int CountsAccumulated = 0x00180070;
    int AcquisitionTerminationCondition = 0x00180071;
    int EffectiveDuration = 0x00180072;
    int AcquisitionStartCondition = 0x00180073;
    int AcquisitionStartConditionData = 0x00180074;
    int AcquisitionTerminationConditionData = 0x00180075;
    int RepetitionTime = 0x00180080;
    int EchoTime = 0x00180081;
    int InversionTime = 0x00180082;
    int NumberOfAverages = 0x00180083;
    int ImagingFrequency = 0x00180084;
    int ImagedNucleus = 0x00180085;
    int EchoNumbers = 0x00180086;
    int MagneticFieldStrength = 0x00180087;
    int SpacingBetweenSlices = 0x00180088;
    int NumberOfPhaseEncodingSteps = 0x00180089;
    int DataCollectionDiameter = 0x00180090;
    int EchoTrainLength = 0x00180091;
    int PercentSampling = 0x00180093;
    int PercentPhaseFieldOfView = 0x00180094;
    int PixelBandwidth = 0x00180095;
    int DeviceSerialNumber = 0x00181000;
    int DeviceUID = 0x00181002;
    int DeviceID = 0x00181003;
    int PlateID = 0x00181004;
    int GeneratorID = 0x00181005;
    int GridID = 0x00181006;
    int CassetteID = 0x00181007;
    int GantryID = 0x00181008;
    /**
     * Element 0x1009 is followed directly by 0x100A for UDISequence. A new tag in group 0x0018
     * with an element between these two would have no free slot, so check neighbours before
     * inserting.
     */
    int UniqueDeviceIdentifier = 0x00181009;

    int UDISequence = 0x0018100A;
    int SecondaryCaptureDeviceID = 0x00181010;

    @Deprecated
    int HardcopyCreationDeviceID = 0x00181011;

    int DateOfSecondaryCapture = 0x00181012;
    int TimeOfSecondaryCapture = 0x00181014;
    int SecondaryCaptureDeviceManufacturer = 0x00181016;

    @Deprecated
    int HardcopyDeviceManufacturer = 0x00181017;

    int SecondaryCaptureDeviceManufacturerModelName = 0x00181018;

    int SecondaryCaptureDeviceSoftwareVersions = 0x00181019;

    @Deprecated
    int HardcopyDeviceSoftwareVersion = 0x0018101A;

    @Deprecated
    int HardcopyDeviceManufacturerModelName = 0x0018101B;

    int SoftwareVersions = 0x00181020;
    int VideoImageFormatAcquired = 0x00181022;
    int DigitalImageFormatAcquired = 0x00181023;
    int ProtocolName = 0x00181030;
    int ContrastBolusRoute = 0x00181040;
    int ContrastBolusVolume = 0x00181041;
    int ContrastBolusStartTime = 0x00181042;
    int ContrastBolusStopTime = 0x00181043;
    int ContrastBolusTotalDose = 0x00181044;
    int SyringeCounts = 0x00181045;
    int ContrastFlowRate = 0x00181046;
    int ContrastFlowDuration = 0x00181047;
    int ContrastBolusIngredient = 0x00181048;
    int ContrastBolusIngredientConcentration = 0x00181049;
    int SpatialResolution = 0x00181050;
    int TriggerTime = 0x00181060;
    int TriggerSourceOrType = 0x00181061;
    int NominalInterval = 0x00181062;
    int FrameTime = 0x00181063;
    int CardiacFramingType = 0x00181064;
    int FrameTimeVector = 0x00181065;
    int FrameDelay = 0x00181066;
    int ImageTriggerDelay = 0x00181067;
    int MultiplexGroupTimeOffset = 0x00181068;
    int TriggerTimeOffset = 0x00181069;
    int SynchronizationTrigger = 0x0018106A;
    int SynchronizationChannel = 0x0018106C;
    int TriggerSamplePosition = 0x0018106E;
    int RadiopharmaceuticalRoute = 0x00181070;
    int RadiopharmaceuticalVolume = 0x00181071;
    int RadiopharmaceuticalStartTime = 0x00181072;
    int RadiopharmaceuticalStopTime = 0x00181073;
    int RadionuclideTotalDose = 0x00181074;
    int RadionuclideHalfLife = 0x00181075;
    int RadionuclidePositronFraction = 0x00181076;
    int RadiopharmaceuticalSpecificActivity = 0x00181077;
    int RadiopharmaceuticalStartDateTime = 0x00181078;
    int RadiopharmaceuticalStopDateTime = 0x00181079;
    int BeatRejectionFlag = 0x00181080;
    int LowRRValue = 0x00181081;
    int HighRRValue = 0x00181082;
    int IntervalsAcquired = 0x00181083;
    int IntervalsRejected = 0x00181084;
    int PVCRejection = 0x00181085;
    int SkipBeats = 0x00181086;
    int HeartRate = 0x00181088;
    int CardiacNumberOfImages = 0x00181090;
    int TriggerWindow = 0x00181094;
    int ReconstructionDiameter = 0x00181100;
    int DistanceSourceToDetector = 0x00181110;
    int DistanceSourceToPatient = 0x00181111;
    int EstimatedRadiographicMagnificationFactor = 0x00181114;
    int GantryDetectorTilt = 0x00181120;
    int GantryDetectorSlew = 0x00181121;
    int TableHeight = 0x00181130;
    int TableTraverse = 0x00181131;
    int TableMotion = 0x00181134;
    int TableVerticalIncrement = 0x00181135;
    int TableLateralIncrement = 0x00181136;
    int TableLongitudinalIncrement = 0x00181137;
    int TableAngle = 0x00181138;
    int TableType = 0x0018113A;
    int RotationDirection = 0x00181140;

    @Deprecated
    int AngularPosition = 0x00181141;

    int RadialPosition = 0x00181142;
    int ScanArc = 0x00181143;
    int AngularStep = 0x00181144;
    int CenterOfRotationOffset = 0x00181145;

    @Deprecated
    int RotationOffset = 0x00181146;

    int FieldOfViewShape = 0x00181147;
    int FieldOfViewDimensions = 0x00181149;
    int ExposureTime = 0x00181150;
    int XRayTubeCurrent = 0x00181151;
    int Exposure = 0x00181152;
    /**
     * A separate attribute from Exposure: element 0x1153 against 0x1152. A value stored under one
     * key is not found by a lookup on the other, so both must be handled explicitly.
     */
    int ExposureInuAs = 0x00181153;
    int AveragePulseWidth = 0x00181154;
    int RadiationSetting = 0x00181155;
    int RectificationType = 0x00181156;
    int RadiationMode = 0x0018115A;
    int ImageAndFluoroscopyAreaDoseProduct = 0x0018115E;
    int FilterType = 0x00181160;
    int TypeOfFilters = 0x00181161;
    int IntensifierSize = 0x00181162;
    int ImagerPixelSpacing = 0x00181164;
    int Grid = 0x00181166;
    int GeneratorPower = 0x00181170;
    int CollimatorGridName = 0x00181180;
    int CollimatorType = 0x00181181;
    int FocalDistance = 0x00181182;
    int XFocusCenter = 0x00181183;
    int YFocusCenter = 0x00181184;
    int FocalSpots = 0x00181190;
    int AnodeTargetMaterial = 0x00181191;
    int BodyPartThickness = 0x001811A0;
    int CompressionForce = 0x001811A2;
    int PaddleDescription = 0x001811A4;
    int DateOfLastCalibration = 0x00181200;
    int TimeOfLastCalibration = 0x00181201;
    int DateTimeOfLastCalibration = 0x00181202;
    int ConvolutionKernel = 0x00181210;

    @Deprecated
    int UpperLowerPixelValues = 0x00181240;

    int ActualFrameDuration = 0x00181242;
    int CountRate = 0x00181243;
    int PreferredPlaybackSequencing = 0x00181244;
    int ReceiveCoilName = 0x00181250;
    int TransmitCoilName = 0x00181251;
    int PlateType = 0x00181260;
    int PhosphorType = 0x00181261;
    int WaterEquivalentDiameter = 0x00181271;

    int WaterEquivalentDiameterCalculationMethodCodeSequence = 0x00181272;
    int ScanVelocity = 0x00181300;
    int WholeBodyTechnique = 0x00181301;
    int ScanLength = 0x00181302;
    int AcquisitionMatrix = 0x00181310;
    int InPlanePhaseEncodingDirection = 0x00181312;
    int FlipAngle = 0x00181314;
    int VariableFlipAngleFlag = 0x00181315;
    int SAR = 0x00181316;
    int dBdt = 0x00181318;
    int B1rms = 0x00181320;
    int AcquisitionDeviceProcessingDescription = 0x00181400;
    int AcquisitionDeviceProcessingCode = 0x00181401;
    int CassetteOrientation = 0x00181402;
    int CassetteSize = 0x00181403;
    int ExposuresOnPlate = 0x00181404;
    int RelativeXRayExposure = 0x00181405;
    int ExposureIndex = 0x00181411;
    int TargetExposureIndex = 0x00181412;
    int DeviationIndex = 0x00181413;
    int ColumnAngulation = 0x00181450;
    int TomoLayerHeight = 0x00181460;
    int TomoAngle = 0x00181470;
    int TomoTime = 0x00181480;
    int TomoType = 0x00181490;
    int TomoClass = 0x00181491;
    int NumberOfTomosynthesisSourceImages = 0x00181495;
    int PositionerMotion = 0x00181500;
    int PositionerType = 0x00181508;
    int PositionerPrimaryAngle = 0x00181510;
    int PositionerSecondaryAngle = 0x00181511;
    int PositionerPrimaryAngleIncrement = 0x00181520;
    int PositionerSecondaryAngleIncrement = 0x00181521;
    int DetectorPrimaryAngle = 0x00181530;
    int DetectorSecondaryAngle = 0x00181531;
    int ShutterShape = 0x00181600;
    int ShutterLeftVerticalEdge = 0x00181602;
    int ShutterRightVerticalEdge = 0x00181604;
    int ShutterUpperHorizontalEdge = 0x00181606;
    int ShutterLowerHorizontalEdge = 0x00181608;
    int CenterOfCircularShutter = 0x00181610;
    int RadiusOfCircularShutter = 0x00181612;
    int VerticesOfThePolygonalShutter = 0x00181620;
    int ShutterPresentationValue = 0x00181622;
    int ShutterOverlayGroup = 0x00181623;
    int ShutterPresentationColorCIELabValue = 0x00181624;
    int CollimatorShape = 0x00181700;
    int CollimatorLeftVerticalEdge = 0x00181702;
    int CollimatorRightVerticalEdge = 0x00181704;
    int CollimatorUpperHorizontalEdge = 0x00181706;
    int CollimatorLowerHorizontalEdge = 0x00181708;
    int CenterOfCircularCollimator = 0x00181710;
    int RadiusOfCircularCollimator = 0x00181712;
    int VerticesOfThePolygonalCollimator = 0x00181720;
    int AcquisitionTimeSynchronized = 0x00181800;
    int TimeSource = 0x00181801;
    int TimeDistributionProtocol = 0x00181802;
    int NTPSourceAddress = 0x00181803;
    int PageNumberVector = 0x00182001;
    int FrameLabelVector = 0x00182002;
    int FramePrimaryAngleVector = 0x00182003;
    int FrameSecondaryAngleVector = 0x00182004;
    int SliceLocationVector = 0x00182005;
    int DisplayWindowLabelVector = 0x00182006;
    int NominalScannedPixelSpacing = 0x00182010;
    int DigitizingDeviceTransportDirection = 0x00182020;
    int RotationOfScannedFilm = 0x00182030;

    int BiopsyTargetSequence = 0x00182041;
    int TargetUID = 0x00182042;
    int LocalizingCursorPosition = 0x00182043;
    int CalculatedTargetPosition = 0x00182044;
    int TargetLabel = 0x00182045;
    int DisplayedZValue = 0x00182046;

    int IVUSAcquisition = 0x00183100;
    int IVUSPullbackRate = 0x00183101;
    int IVUSGatedRate = 0x00183102;
    int IVUSPullbackStartFrameNumber = 0x00183103;
    int IVUSPullbackStopFrameNumber = 0x00183104;
    int LesionNumber = 0x00183105;

    @Deprecated
    int AcquisitionComments = 0x00184000;  // retired

    int OutputPower = 0x00185000;
    int TransducerData = 0x00185010;
    int FocusDepth = 0x00185012;
    int ProcessingFunction = 0x00185020;

    @Deprecated
    int PostprocessingFunction = 0x00185021;

    int MechanicalIndex = 0x00185022;
    int BoneThermalIndex = 0x00185024;
    int CranialThermalIndex = 0x00185026;
    int SoftTissueThermalIndex = 0x00185027;
    int SoftTissueFocusThermalIndex = 0x00185028;
    int SoftTissueSurfaceThermalIndex = 0x00185029;

    @Deprecated
    int DynamicRange = 0x00185030;

    @Deprecated
    int TotalGain = 0x00185040;

    int DepthOfScanField = 0x00185050;
    int PatientPosition = 0x00185100;
    int ViewPosition = 0x00185101;
    int ProjectionEponymousNameCodeSequence = 0x00185104;

    @Deprecated
    int ImageTransformationMatrix = 0x00185210;

    @Deprecated
    int ImageTranslationVector = 0x00185212;

    int Sensitivity = 0x00186000;

    int SequenceOfUltrasoundRegions = 0x00186011;
    int RegionSpatialFormat = 0x00186012;
    int RegionDataType = 0x00186014;
    int RegionFlags = 0x00186016;
    /**
     * In this ultrasound-region run the elements step by 2 (0x6018, 0x601A, 0x601C ...). An odd
     * element value dropped in here would still sort correctly but would not follow the run's
     * spacing.
     */
    int RegionLocationMinX0 = 0x00186018;
    int RegionLocationMinY0 = 0x0018601A;
    int RegionLocationMaxX1 = 0x0018601C;
    int RegionLocationMaxY1 = 0x0018601E;
    int ReferencePixelX0 = 0x00186020;
    int ReferencePixelY0 = 0x00186022;
    int PhysicalUnitsXDirection = 0x00186024;
    int PhysicalUnitsYDirection = 0x00186026;
    int ReferencePixelPhysicalValueX = 0x00186028;
    int ReferencePixelPhysicalValueY = 0x0018602A;
    int PhysicalDeltaX = 0x0018602C;
    int PhysicalDeltaY = 0x0018602E;
    int TransducerFrequency = 0x00186030;
    int TransducerType = 0x00186031;
    int PulseRepetitionFrequency = 0x00186032;
    int DopplerCorrectionAngle = 0x00186034;
    int SteeringAngle = 0x00186036;

    /**
     * The Retired constant and its successor are two different tags, 0x00186038 and 0x00186039,
     * one element apart. A lookup keyed on one never matches the other. Code that should accept
     * either has to test both values. The same pairing holds for each ...Retired / plain pair down
     * to TMLinePositionY1.
     */
    @Deprecated
    int DopplerSampleVolumeXPositionRetired = 0x00186038;

    int DopplerSampleVolumeXPosition = 0x00186039;

    @Deprecated
    int DopplerSampleVolumeYPositionRetired = 0x0018603A;

    int DopplerSampleVolumeYPosition = 0x0018603B;

    @Deprecated
    int TMLinePositionX0Retired = 0x0018603C;

    int TMLinePositionX0 = 0x0018603D;

    @Deprecated
    int TMLinePositionY0Retired = 0x0018603E;

    int TMLinePositionY0 = 0x0018603F;

    @Deprecated
    int TMLinePositionX1Retired = 0x00186040;

    int TMLinePositionX1 = 0x00186041;

    @Deprecated
    int TMLinePositionY1Retired = 0x00186042;

    int TMLinePositionY1 = 0x00186043;
    int PixelComponentOrganization = 0x00186044;
    int PixelComponentMask = 0x00186046;
    int PixelComponentRangeStart = 0x00186048;
    int PixelComponentRangeStop = 0x0018604A;
    int PixelComponentPhysicalUnits = 0x0018604C;
    int PixelComponentDataType = 0x0018604E;
    int NumberOfTableBreakPoints = 0x00186050;
    int TableOfXBreakPoints = 0x00186052;
    int TableOfYBreakPoints = 0x00186054;
    int NumberOfTableEntries = 0x00186056;
    int TableOfPixelValues = 0x00186058;
    int TableOfParameterValues = 0x0018605A;
    int RWaveTimeVector = 0x00186060;

    int DetectorConditionsNominalFlag = 0x00187000;
    int DetectorTemperature = 0x00187001;
    int DetectorType = 0x00187004;
    int DetectorConfiguration = 0x00187005;
    int DetectorDescription = 0x00187006;
    int DetectorMode = 0x00187008;
    int DetectorID = 0x0018700A;
    int DateOfLastDetectorCalibration = 0x0018700C;
    int TimeOfLastDetectorCalibration = 0x0018700E;
    int ExposuresOnDetectorSinceLastCalibration = 0x00187010;
    int ExposuresOnDetectorSinceManufactured = 0x00187011;
    int DetectorTimeSinceLastExposure = 0x00187012;
    int DetectorActiveTime = 0x00187014;
    int DetectorActivationOffsetFromExposure = 0x00187016;
    int DetectorBinning = 0x0018701A;
    int DetectorElementPhysicalSize = 0x00187020;
    int DetectorElementSpacing = 0x00187022;
    int DetectorActiveShape = 0x00187024;
    int DetectorActiveDimensions = 0x00187026;
    int DetectorActiveOrigin = 0x00187028;
    int DetectorManufacturerName = 0x0018702A;
    int DetectorManufacturerModelName = 0x0018702B;
    int FieldOfViewOrigin = 0x00187030;
    int FieldOfViewRotation = 0x00187032;
    int FieldOfViewHorizontalFlip = 0x00187034;
    int PixelDataAreaOriginRelativeToFOV = 0x00187036;
    int PixelDataAreaRotationAngleRelativeToFOV = 0x00187038;
    int GridAbsorbingMaterial = 0x00187040;
    int GridSpacingMaterial = 0x00187041;
    int GridThickness = 0x00187042;
    int GridPitch = 0x00187044;
    int GridAspectRatio = 0x00187046;
    int GridPeriod = 0x00187048;
    int GridFocalDistance = 0x0018704C;
    int FilterMaterial = 0x00187050;
    int FilterThicknessMinimum = 0x00187052;
    int FilterThicknessMaximum = 0x00187054;
    int FilterBeamPathLengthMinimum = 0x00187056;
    int FilterBeamPathLengthMaximum = 0x00187058;
    int ExposureControlMode = 0x00187060;
    int ExposureControlModeDescription = 0x00187062;
    int ExposureStatus = 0x00187064;
    int PhototimerSetting = 0x00187065;
    /**
     * Distinct from ExposureTime: 0x00188150 against 0x00181150, an element difference of 0x7000.
     * The same offset separates XRayTubeCurrentInuA (0x8151) from XRayTubeCurrent (0x1151). These
     * are independent keys, and setting one leaves the other unset.
     */
    int ExposureTimeInuS = 0x00188150;
    int XRayTubeCurrentInuA = 0x00188151;

    int ContentQualification = 0x00189004;
    int PulseSequenceName = 0x00189005;

    int MRImagingModifierSequence = 0x00189006;
    int EchoPulseSequence = 0x00189008;
    int InversionRecovery = 0x00189009;
    int FlowCompensation = 0x00189010;
    int MultipleSpinEcho = 0x00189011;
    int MultiPlanarExcitation = 0x00189012;
    int PhaseContrast = 0x00189014;
    int TimeOfFlightContrast = 0x00189015;
    int Spoiling = 0x00189016;
    int SteadyStatePulseSequence = 0x00189017;
    int EchoPlanarPulseSequence = 0x00189018;
    /**
     * Highest value in the table (0x00189019), so any group-0x0018 tag with a larger element goes
     * after it. Any tag in a higher group also goes after it.
     */
    int TagAngleFirstAxis = 0x00189019;
}
